/*
 * Dagger factory for AllowTrackingViewModel: the graph builds it through create with a
 * TrackingRepository provider, and each get resolves that provider and constructs the view model
 * through newInstance.
 */
package com.lantavo.en.latam.ktx.ui.tracking;

import com.lantavo.en.latam.ktx.repository.TrackingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AllowTrackingViewModelFactory implements Factory<AllowTrackingViewModel> {
  private final Provider<TrackingRepository> repoProvider;

  public AllowTrackingViewModelFactory(Provider<TrackingRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AllowTrackingViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static AllowTrackingViewModelFactory create(Provider<TrackingRepository> repoProvider) {
    return new AllowTrackingViewModelFactory(repoProvider);
  }

  /**
   * Builds the view model straight from an existing repository with no provider involved; get goes
   * through here too, so both paths construct it the same way.
   */
  public static AllowTrackingViewModel newInstance(TrackingRepository repo) {
    return new AllowTrackingViewModel(repo);
  }
}
