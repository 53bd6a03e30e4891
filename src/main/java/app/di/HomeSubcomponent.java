/*
 * Dagger subcomponent that injects HomeFragment with BindingModule bindings under FragmentScope;
 * its Factory builds one injector for each HomeFragment passed to it.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.home.HomeFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface HomeSubcomponent extends AndroidInjector<HomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeFragment> {
    }
}
