/*
 * Declares the activity-scoped subcomponent, using BindingModule, that dagger.android builds
 * through its nested Factory to inject an AirportFilterActivity.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.airport.AirportFilterActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface AirportFilterSubcomponent extends AndroidInjector<AirportFilterActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AirportFilterActivity> {
    }
}
