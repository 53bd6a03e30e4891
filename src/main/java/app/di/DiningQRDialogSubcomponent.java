/*
 * Dagger subcomponent injecting a DiningQRDialogFragment from BindingModule; Factory.create takes
 * the fragment to build it, and FragmentScope bindings are held once per subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.dialog.dining.DiningQRDialogFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface DiningQRDialogSubcomponent extends AndroidInjector<DiningQRDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DiningQRDialogFragment> {
    }
}
