/*
 * Declares the fragment-scoped subcomponent, using BindingModule, that dagger.android builds
 * through its nested Factory to inject a ChangeRegionDialogFragment screen.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.dialog.region.ChangeRegionDialogFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface ChangeRegionDialogSubcomponent extends AndroidInjector<ChangeRegionDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChangeRegionDialogFragment> {
    }
}
