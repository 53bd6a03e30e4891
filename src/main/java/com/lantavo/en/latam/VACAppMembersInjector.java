package com.lantavo.en.latam;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class VACAppMembersInjector {
  /**
   * Assigns the field directly, so VACApp.androidInjector must stay a public field (@JvmField).
   */
  @InjectedFieldSignature("com.lantavo.en.latam.VACApp.androidInjector")
  public static void injectAndroidInjector(VACApp instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
