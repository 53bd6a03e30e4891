/*
 * Subcomponent injecting an ExploreFragmentV2 from BindingModule; Factory.create takes the
 * fragment to build it, and FragmentScope bindings are held once per subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.explore.ExploreFragmentV2;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface ExploreV2Subcomponent extends AndroidInjector<ExploreFragmentV2> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExploreFragmentV2> {
    }
}
