/*
 * Creates PrivacyViewModel instances for Dagger, taking a PrivacyRepository from the stored
 * provider each time get() is called and passing it to the view model's constructor.
 */
package com.lantavo.en.latam.ktx.ui.privacy;

import com.lantavo.en.latam.ktx.repository.PrivacyRepository;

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
public final class PrivacyViewModelFactory implements Factory<PrivacyViewModel> {
    // Kept as a provider so the repository is resolved on each get() call. A null provider is
    // accepted here and fails only when get() dereferences it.
    private final Provider<PrivacyRepository> repositoryProvider;

    public PrivacyViewModelFactory(Provider<PrivacyRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public PrivacyViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    public static PrivacyViewModelFactory create(Provider<PrivacyRepository> repositoryProvider) {
        return new PrivacyViewModelFactory(repositoryProvider);
    }

    public static PrivacyViewModel newInstance(PrivacyRepository repository) {
        return new PrivacyViewModel(repository);
    }
}
