/*
 * Dagger factory that builds FlowViewModelImpl from a FlowRepo: create wraps a provider, and get
 * resolves it and passes the repository to newInstance, which can also be called directly with a
 * repository already in hand.
 */
package com.lantavo.en.latam.ktx.ui.test;

import com.lantavo.en.latam.ktx.repository.FlowRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlowViewModelFactory implements Factory<FlowViewModelImpl> {
  private final Provider<FlowRepo> flowRepoProvider;

  public FlowViewModelFactory(Provider<FlowRepo> flowRepoProvider) {
    this.flowRepoProvider = flowRepoProvider;
  }

  @Override
  public FlowViewModelImpl get() {
    // The provider is resolved on each call, not when the factory is constructed.
    return newInstance(flowRepoProvider.get());
  }

  public static FlowViewModelFactory create(Provider<FlowRepo> flowRepoProvider) {
    return new FlowViewModelFactory(flowRepoProvider);
  }

  public static FlowViewModelImpl newInstance(FlowRepo flowRepo) {
    return new FlowViewModelImpl(flowRepo);
  }
}
