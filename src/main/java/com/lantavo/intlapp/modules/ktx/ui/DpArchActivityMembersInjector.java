/*
 * Dagger members injection for DpArchActivity: injectViewModelFactory writes the supplied
 * AppViewModelFactory straight into the activity's viewModelFactory field, so that field must be
 * reachable from this package.
 */
package com.lantavo.intlapp.modules.ktx.ui;

import androidx.databinding.ViewDataBinding;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.viewmodel.AppViewModelFactory;

@QualifierMetadata
@DaggerGenerated
public final class DpArchActivityMembersInjector<VB extends ViewDataBinding, VM extends AppViewModel> {
  @InjectedFieldSignature("com.lantavo.intlapp.modules.ktx.ui.DpArchActivity.viewModelFactory")
  public static <VB extends ViewDataBinding, VM extends AppViewModel> void injectViewModelFactory(
      DpArchActivity<VB, VM> instance, AppViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
