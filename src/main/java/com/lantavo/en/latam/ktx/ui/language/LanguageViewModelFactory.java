/*
 * Creates LanguageViewModel instances for Dagger. create() wraps a LanguageSettingRepository
 * provider, and each get() asks that provider for a repository and hands it to newInstance, which
 * constructs a new view model.
 */
package com.lantavo.en.latam.ktx.ui.language;

import com.lantavo.en.latam.ktx.repository.LanguageSettingRepository;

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
public final class LanguageViewModelFactory implements Factory<LanguageViewModel> {
    private final Provider<LanguageSettingRepository> repositoryProvider;

    // There is no null check here, so a null provider only surfaces as a NullPointerException when
    // get() first runs.
    public LanguageViewModelFactory(Provider<LanguageSettingRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LanguageViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    public static LanguageViewModelFactory create(Provider<LanguageSettingRepository> repositoryProvider) {
        return new LanguageViewModelFactory(repositoryProvider);
    }

    public static LanguageViewModel newInstance(LanguageSettingRepository repository) {
        return new LanguageViewModel(repository);
    }
}
