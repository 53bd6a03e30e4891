/*
 * Dagger subcomponent injecting an FTAuthorisePaymentActivity from BindingModule; Factory.create
 * takes the activity instance to build it, and ActivityScope bindings are held once per
 * subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.fasttrack.FTAuthorisePaymentActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface FTAuthorisePaymentSubcomponent extends AndroidInjector<FTAuthorisePaymentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FTAuthorisePaymentActivity> {
    }
}
