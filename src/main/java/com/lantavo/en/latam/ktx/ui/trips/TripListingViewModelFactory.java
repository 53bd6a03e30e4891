/*
 * Dagger factory producing TripListingViewModel: it holds the TripRepository provider given to
 * create or the constructor, resolves it in get and passes the result to newInstance.
 */
package com.lantavo.en.latam.ktx.ui.trips;

import com.lantavo.en.latam.ktx.repository.TripRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TripListingViewModelFactory implements Factory<TripListingViewModel> {
  private final Provider<TripRepository> repoProvider;

  public TripListingViewModelFactory(Provider<TripRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public TripListingViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static TripListingViewModelFactory create(Provider<TripRepository> repoProvider) {
    return new TripListingViewModelFactory(repoProvider);
  }

  /**
   * Static entry for building the view model from a repository already in hand, with no provider
   * involved.
   */
  public static TripListingViewModel newInstance(TripRepository repo) {
    return new TripListingViewModel(repo);
  }
}
