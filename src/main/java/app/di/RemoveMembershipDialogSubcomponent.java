/*
 * Dagger subcomponent injecting a RemoveMembershipDialogFragment from BindingModule;
 * Factory.create takes the dialog fragment instance to build it, and FragmentScope bindings are
 * held once per subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipDialogFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface RemoveMembershipDialogSubcomponent extends AndroidInjector<RemoveMembershipDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RemoveMembershipDialogFragment> {
    }
}
