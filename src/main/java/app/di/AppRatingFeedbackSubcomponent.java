/*
 * Declares the activity-scoped subcomponent, using BindingModule, that dagger.android builds
 * through its nested Factory to inject an AppRatingFeedbackActivity.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.rating.AppRatingFeedbackActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface AppRatingFeedbackSubcomponent extends AndroidInjector<AppRatingFeedbackActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AppRatingFeedbackActivity> {
    }
}
