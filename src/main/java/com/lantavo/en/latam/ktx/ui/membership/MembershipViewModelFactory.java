/*
 * Builds MembershipViewModel objects for Dagger from an AccountRepository, which is drawn from the
 * injected provider on each get() rather than captured once.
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
public final class MembershipViewModelFactory implements Factory<MembershipViewModel> {
    private final Provider<AccountRepository> repositoryProvider;

    // create() does the same as this constructor. Both return a new factory per call, unlike the
    // shared instances used for no-argument view models in this package.
    public MembershipViewModelFactory(Provider<AccountRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public MembershipViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    public static MembershipViewModelFactory create(Provider<AccountRepository> repositoryProvider) {
        return new MembershipViewModelFactory(repositoryProvider);
    }

    public static MembershipViewModel newInstance(AccountRepository repository) {
        return new MembershipViewModel(repository);
    }
}
