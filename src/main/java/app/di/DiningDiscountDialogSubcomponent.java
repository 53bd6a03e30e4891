/*
 * Dagger subcomponent injecting a DiningDiscountDialogFragment from BindingModule; Factory.create
 * takes the dialog fragment to build it, and FragmentScope bindings are held once per
 * subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.dialog.dining.DiningDiscountDialogFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface DiningDiscountDialogSubcomponent extends AndroidInjector<DiningDiscountDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DiningDiscountDialogFragment> {
    }
}
