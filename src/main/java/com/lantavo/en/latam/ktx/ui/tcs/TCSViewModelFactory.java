/*
 * Provides TCSViewModel objects to Dagger. With no dependencies to inject, create() returns one
 * shared factory, and each get() builds a new view model.
 */
package com.lantavo.en.latam.ktx.ui.tcs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class TCSViewModelFactory implements Factory<TCSViewModel> {
    @Override
    public TCSViewModel get() {
        return newInstance();
    }

    public static TCSViewModelFactory create() {
        return InstanceHolder.getInstance();
    }

    public static TCSViewModel newInstance() {
        return new TCSViewModel();
    }

    // This uses the holder idiom: INSTANCE is built when this class is first initialized, which
    // happens on the first create() call.
    private static final class InstanceHolder {
        private static final TCSViewModelFactory INSTANCE = new TCSViewModelFactory();

        static TCSViewModelFactory getInstance() {
            return INSTANCE;
        }
    }
}
