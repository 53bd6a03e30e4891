/*
 * Dagger subcomponent injecting an FTBookingSuccessActivity from BindingModule; Factory.create
 * takes the activity to build it, and ActivityScope bindings are held once per subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.fasttrack.FTBookingSuccessActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface FTBookingSuccessSubcomponent extends AndroidInjector<FTBookingSuccessActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FTBookingSuccessActivity> {
    }
}
