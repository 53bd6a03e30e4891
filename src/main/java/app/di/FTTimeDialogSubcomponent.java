/*
 * Dagger subcomponent that injects FTTimeDialogFragment under FragmentScope using BindingModule
 * bindings; dagger-android calls its Factory with each fragment instance to build that fragment's
 * injector.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTTimeDialogFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface FTTimeDialogSubcomponent extends AndroidInjector<FTTimeDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FTTimeDialogFragment> {
    }
}
