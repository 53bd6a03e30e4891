/*
 * Creates SpaDetailsViewModel instances for Dagger. A SpaRepository provider is stored at
 * construction, and each get() draws a repository from it and constructs a new view model with it.
 */
package com.lantavo.en.latam.ktx.ui.spa;

import com.lantavo.en.latam.ktx.repository.SpaRepository;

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
public final class SpaDetailsViewModelFactory implements Factory<SpaDetailsViewModel> {
    private final Provider<SpaRepository> repositoryProvider;

    public SpaDetailsViewModelFactory(Provider<SpaRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SpaDetailsViewModel get() {
        // Lookup happens here, not in the constructor, so building the factory never touches the
        // repository binding.
        return newInstance(repositoryProvider.get());
    }

    public static SpaDetailsViewModelFactory create(Provider<SpaRepository> repositoryProvider) {
        return new SpaDetailsViewModelFactory(repositoryProvider);
    }

    public static SpaDetailsViewModel newInstance(SpaRepository repository) {
        return new SpaDetailsViewModel(repository);
    }
}
