/*
 * Dagger subcomponent injecting a RetailDetailsActivity from BindingModule; Factory.create takes
 * the activity to build it, and ActivityScope bindings are held once per subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.retail.RetailDetailsActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface RetailDetailsSubcomponent extends AndroidInjector<RetailDetailsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RetailDetailsActivity> {
    }
}
