/*
 * Supplies AllMembershipsViewModel objects to Dagger, each built around an AccountRepository taken
 * from the stored provider at the moment get() is called.
 */
package com.lantavo.en.latam.ktx.ui.membership;

import com.lantavo.en.latam.ktx.repository.AccountRepository;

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
public final class AllMembershipsViewModelFactory implements Factory<AllMembershipsViewModel> {
    // MembershipViewModelFactory uses the same repository type, but each factory holds its own
    // provider reference.
    private final Provider<AccountRepository> repositoryProvider;

    public AllMembershipsViewModelFactory(Provider<AccountRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AllMembershipsViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    public static AllMembershipsViewModelFactory create(Provider<AccountRepository> repositoryProvider) {
        return new AllMembershipsViewModelFactory(repositoryProvider);
    }

    // Builds the view model from an explicit repository, with no provider involved.
    public static AllMembershipsViewModel newInstance(AccountRepository repository) {
        return new AllMembershipsViewModel(repository);
    }
}
