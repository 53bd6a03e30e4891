/*
 * Declares the fragment-scoped subcomponent, using BindingModule, that dagger.android builds
 * through its nested Factory to inject an AppRatingDialogFragment.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.dialog.rating.AppRatingDialogFragment;
import com.lantavo.intlapp.modules.ktx.retention.FragmentScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@FragmentScope
@Subcomponent(modules = BindingModule.class)
public interface AppRatingDialogSubcomponent extends AndroidInjector<AppRatingDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AppRatingDialogFragment> {
    }
}
