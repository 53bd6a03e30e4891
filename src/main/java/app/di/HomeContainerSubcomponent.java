/*
 * Injects HomeContainerFragment through dagger-android with BindingModule bindings; FragmentScope
 * bindings are shared only within one injector, which the Factory creates per fragment instance.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.home.HomeContainerFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface HomeContainerSubcomponent extends AndroidInjector<HomeContainerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeContainerFragment> {
    }
}
