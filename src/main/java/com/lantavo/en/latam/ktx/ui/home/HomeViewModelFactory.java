/*
 * Builds HomeViewModel objects for Dagger, resolving a HomeRepository from the injected provider
 * each time get() runs and passing it to the view model's constructor.
 */
package com.lantavo.en.latam.ktx.ui.home;

import com.lantavo.en.latam.ktx.repository.HomeRepository;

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
public final class HomeViewModelFactory implements Factory<HomeViewModel> {
    // A provider is held rather than a repository, so lookup waits until get(). Whether repeated
    // lookups return the same repository depends on how the provider is bound.
    private final Provider<HomeRepository> repositoryProvider;

    public HomeViewModelFactory(Provider<HomeRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public HomeViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    public static HomeViewModelFactory create(Provider<HomeRepository> repositoryProvider) {
        return new HomeViewModelFactory(repositoryProvider);
    }

    // Constructs the view model from an explicit repository, with no provider involved.
    public static HomeViewModel newInstance(HomeRepository repository) {
        return new HomeViewModel(repository);
    }
}
