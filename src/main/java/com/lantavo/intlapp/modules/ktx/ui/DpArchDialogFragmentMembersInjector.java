/*
 * Dagger members injection for DpArchDialogFragment: injectViewModelFactory assigns the supplied
 * AppViewModelFactory directly to the dialog fragment's viewModelFactory field, which therefore
 * must be reachable from this package.
 */
package com.lantavo.intlapp.modules.ktx.ui;

import androidx.databinding.ViewDataBinding;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.viewmodel.AppViewModelFactory;

@QualifierMetadata
@DaggerGenerated
public final class DpArchDialogFragmentMembersInjector<VB extends ViewDataBinding, VM extends AppViewModel> {
  @InjectedFieldSignature("com.lantavo.intlapp.modules.ktx.ui.DpArchDialogFragment.viewModelFactory")
  public static <VB extends ViewDataBinding, VM extends AppViewModel> void injectViewModelFactory(
      DpArchDialogFragment<VB, VM> instance, AppViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
