/*
 * Dagger members injection for FlowArchActivity: injectViewModelFactory writes the supplied
 * FlowViewModelFactory straight into the activity's viewModelFactory field, which therefore must
 * be reachable from this package.
 */
package com.lantavo.intlapp.modules.ktx.ui.flow;

import androidx.databinding.ViewDataBinding;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.viewmodel.FlowViewModelFactory;

@QualifierMetadata
@DaggerGenerated
public final class FlowArchActivityMembersInjector<VB extends ViewDataBinding, VM extends FlowViewModel> {
  @InjectedFieldSignature(
      "com.lantavo.intlapp.modules.ktx.ui.flow.FlowArchActivity.viewModelFactory")
  public static <VB extends ViewDataBinding, VM extends FlowViewModel> void injectViewModelFactory(
      FlowArchActivity<VB, VM> instance, FlowViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
