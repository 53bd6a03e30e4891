/*
 * Dagger factory producing MyTripsViewModel from a TripsFilterRepository provider; create stores
 * the provider, and get resolves it each time and delegates to newInstance.
 */
package com.lantavo.en.latam.ktx.ui.trips;

import com.lantavo.en.latam.ktx.repository.TripsFilterRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MyTripsViewModelFactory implements Factory<MyTripsViewModel> {
  private final Provider<TripsFilterRepository> repoProvider;

  public MyTripsViewModelFactory(Provider<TripsFilterRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MyTripsViewModel get() {
    // A new view model is constructed on every get; whether the repository instance is shared
    // depends on the provider's binding.
    return newInstance(repoProvider.get());
  }

  public static MyTripsViewModelFactory create(Provider<TripsFilterRepository> repoProvider) {
    return new MyTripsViewModelFactory(repoProvider);
  }

  public static MyTripsViewModel newInstance(TripsFilterRepository repo) {
    return new MyTripsViewModel(repo);
  }
}
