/*
 * Produces LoungeDetailsViewModel objects for Dagger. The factory keeps a LoungeDetailsRepository
 * provider from construction and, on every get(), fetches a repository from it and builds a new
 * view model around it.
 */
package com.lantavo.en.latam.ktx.ui.lounge;

import com.lantavo.en.latam.ktx.repository.LoungeDetailsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
        "unchecked"
})
public final class LoungeDetailsViewModelFactory implements Factory<LoungeDetailsViewModel> {
    private final Provider<LoungeDetailsRepository> repositoryProvider;

    public LoungeDetailsViewModelFactory(Provider<LoungeDetailsRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LoungeDetailsViewModel get() {
        // The repository is looked up at call time, not when the factory is built, so the provider
        // must be ready before the first get().
        return newInstance(repositoryProvider.get());
    }

    public static LoungeDetailsViewModelFactory create(Provider<LoungeDetailsRepository> repositoryProvider) {
        return new LoungeDetailsViewModelFactory(repositoryProvider);
    }

    public static LoungeDetailsViewModel newInstance(LoungeDetailsRepository repository) {
        return new LoungeDetailsViewModel(repository);
    }
}
