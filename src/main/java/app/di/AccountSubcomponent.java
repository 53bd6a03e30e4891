/*
 * Declares the fragment-scoped subcomponent, with BindingModule's bindings, that dagger.android
 * creates through its nested Factory to inject an AccountFragment.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.account.AccountFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface AccountSubcomponent extends AndroidInjector<AccountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountFragment> {
    }
}
