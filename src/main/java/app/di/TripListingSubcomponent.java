/*
 * Subcomponent injecting a TripListingFragment from BindingModule; Factory.create takes the
 * fragment to build it, and FragmentScope bindings are held once per subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.trips.TripListingFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface TripListingSubcomponent extends AndroidInjector<TripListingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TripListingFragment> {
    }
}
