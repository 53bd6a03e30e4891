/*
 * Dagger subcomponent injecting a TerminalDialogFragment from BindingModule; Factory.create takes
 * the fragment to build it, and FragmentScope bindings are held once per subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.dialog.terminal.TerminalDialogFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface TerminalDialogSubcomponent extends AndroidInjector<TerminalDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TerminalDialogFragment> {
    }
}
