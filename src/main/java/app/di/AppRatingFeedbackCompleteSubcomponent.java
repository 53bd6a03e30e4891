/*
 * Declares the activity-scoped subcomponent, using BindingModule, that dagger.android builds
 * through its nested Factory to inject the AppRatingFeedbackCompleteActivity screen.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.rating.AppRatingFeedbackCompleteActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface AppRatingFeedbackCompleteSubcomponent extends AndroidInjector<AppRatingFeedbackCompleteActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AppRatingFeedbackCompleteActivity> {
    }
}
