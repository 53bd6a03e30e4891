/*
 * Dagger subcomponent injecting a LanguageSettingsActivity from BindingModule; Factory.create
 * takes the activity to build it, and ActivityScope bindings are held once per subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.language.LanguageSettingsActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface LanguageSettingsSubcomponent extends AndroidInjector<LanguageSettingsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LanguageSettingsActivity> {
    }
}
