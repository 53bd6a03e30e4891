/*
 * Supplies AppRatingFeedbackCompleteViewModel objects to Dagger. The view model has no constructor
 * arguments, so one shared factory, created lazily, serves every create() call.
 */
package com.lantavo.en.latam.ktx.ui.rating;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RatingInstanceFactory implements Factory<AppRatingFeedbackCompleteViewModel> {
    @Override
    public AppRatingFeedbackCompleteViewModel get() {
        return newInstance();
    }

    public static RatingInstanceFactory create() {
        // Always returns the same instance, which works because the factory holds no fields.
        return InstanceHolder.getInstance();
    }

    public static AppRatingFeedbackCompleteViewModel newInstance() {
        return new AppRatingFeedbackCompleteViewModel();
    }

    private static final class InstanceHolder {
        private static final RatingInstanceFactory INSTANCE = new RatingInstanceFactory();

        static RatingInstanceFactory getInstance() {
            return INSTANCE;
        }
    }
}
