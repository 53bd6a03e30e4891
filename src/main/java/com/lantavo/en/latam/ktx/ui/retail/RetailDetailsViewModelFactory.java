/*
 * Builds RetailDetailsViewModel objects for Dagger around a HomeIndexRepository, fetched from the
 * stored provider at each get() call and passed to the view model's constructor.
 */
package com.lantavo.en.latam.ktx.ui.retail;

import com.lantavo.en.latam.ktx.repository.HomeIndexRepository;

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
public final class RetailDetailsViewModelFactory implements Factory<RetailDetailsViewModel> {
    // Set once in the constructor and read on every get() call, so the provider must stay usable
    // for as long as the factory is used.
    private final Provider<HomeIndexRepository> repositoryProvider;

    public RetailDetailsViewModelFactory(Provider<HomeIndexRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public RetailDetailsViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    public static RetailDetailsViewModelFactory create(Provider<HomeIndexRepository> repositoryProvider) {
        return new RetailDetailsViewModelFactory(repositoryProvider);
    }

    public static RetailDetailsViewModel newInstance(HomeIndexRepository repository) {
        return new RetailDetailsViewModel(repository);
    }
}
