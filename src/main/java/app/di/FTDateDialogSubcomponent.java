/*
 * Dagger subcomponent injecting an FTDateDialogFragment from BindingModule; Factory.create takes
 * the fragment to build it, and FragmentScope bindings are held once per subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTDateDialogFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface FTDateDialogSubcomponent extends AndroidInjector<FTDateDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FTDateDialogFragment> {
    }
}
