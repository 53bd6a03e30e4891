/*
 * Dagger subcomponent that injects LoungeQRDialogFragment under FragmentScope with BindingModule
 * bindings; dagger-android hands each fragment instance to the Factory to obtain its injector.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.dialog.lounge.LoungeQRDialogFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface LoungeQRDialogSubcomponent extends AndroidInjector<LoungeQRDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoungeQRDialogFragment> {
    }
}
