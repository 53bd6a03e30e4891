/*
 * Declares the activity-scoped subcomponent, using BindingModule, that dagger.android builds
 * through its nested Factory to inject an AirportSearchActivityKt.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.airport.AirportSearchActivityKt;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface AirportSearchSubcomponent extends AndroidInjector<AirportSearchActivityKt> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AirportSearchActivityKt> {
    }
}
