/*
 * Declares the activity-scoped subcomponent, using BindingModule, that dagger.android builds
 * through its nested Factory to inject a BiometricsPreferencesActivity screen.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.preferences.BiometricsPreferencesActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface BiometricsPreferencesSubcomponent extends AndroidInjector<BiometricsPreferencesActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BiometricsPreferencesActivity> {
    }
}
