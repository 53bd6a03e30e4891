/*
 * Creates MembershipGuidesViewModel instances for Dagger. The constructor or create() stores a
 * MembershipRepository provider, and get() pulls a repository from it and passes it to
 * newInstance, giving a new view model on each call.
 */
package com.lantavo.en.latam.ktx.ui.membership;

import com.lantavo.en.latam.ktx.repository.MembershipRepository;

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
public final class MembershipGuidesViewModelFactory implements Factory<MembershipGuidesViewModel> {
    // This field is final and set once, so the factory's only state never changes after
    // construction.
    private final Provider<MembershipRepository> repositoryProvider;

    public MembershipGuidesViewModelFactory(Provider<MembershipRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public MembershipGuidesViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    public static MembershipGuidesViewModelFactory create(Provider<MembershipRepository> repositoryProvider) {
        return new MembershipGuidesViewModelFactory(repositoryProvider);
    }

    public static MembershipGuidesViewModel newInstance(MembershipRepository repository) {
        return new MembershipGuidesViewModel(repository);
    }
}
