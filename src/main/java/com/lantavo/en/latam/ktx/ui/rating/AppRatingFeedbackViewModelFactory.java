/*
 * Produces AppRatingFeedbackViewModel objects for Dagger. get() asks the RatingRepository provider
 * captured at construction for a repository, then newInstance wraps it in a new view model, so two
 * get() calls give two separate view models.
 */
package com.lantavo.en.latam.ktx.ui.rating;

import com.lantavo.en.latam.ktx.repository.RatingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AppRatingFeedbackViewModelFactory implements Factory<AppRatingFeedbackViewModel> {
    private final Provider<RatingRepository> repositoryProvider;

    public AppRatingFeedbackViewModelFactory(Provider<RatingRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AppRatingFeedbackViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    public static AppRatingFeedbackViewModelFactory create(Provider<RatingRepository> repositoryProvider) {
        return new AppRatingFeedbackViewModelFactory(repositoryProvider);
    }

    // Static, so the view model can be built from a repository already in hand, skipping the
    // provider.
    public static AppRatingFeedbackViewModel newInstance(RatingRepository repository) {
        return new AppRatingFeedbackViewModel(repository);
    }
}
