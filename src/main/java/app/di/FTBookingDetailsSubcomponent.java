/*
 * Dagger subcomponent injecting an FTBookingDetailsActivity from BindingModule; Factory.create
 * takes the activity to build it, and ActivityScope bindings are held once per subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.fasttrack.FTBookingDetailsActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface FTBookingDetailsSubcomponent extends AndroidInjector<FTBookingDetailsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FTBookingDetailsActivity> {
    }
}
