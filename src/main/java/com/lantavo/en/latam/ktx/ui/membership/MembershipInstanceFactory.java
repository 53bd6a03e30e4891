/*
 * Provides MembershipRemovedViewModel objects to Dagger. The view model takes no arguments, so
 * every caller of create() shares a single factory that is created lazily.
 */
package com.lantavo.en.latam.ktx.ui.membership;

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
public final class MembershipInstanceFactory implements Factory<MembershipRemovedViewModel> {
    @Override
    public MembershipRemovedViewModel get() {
        // Delegates to newInstance, so every call yields a separate view model even though the
        // factory itself is shared.
        return newInstance();
    }

    public static MembershipInstanceFactory create() {
        return InstanceHolder.getInstance();
    }

    public static MembershipRemovedViewModel newInstance() {
        return new MembershipRemovedViewModel();
    }

    private static final class InstanceHolder {
        private static final MembershipInstanceFactory INSTANCE = new MembershipInstanceFactory();

        static MembershipInstanceFactory getInstance() {
            return INSTANCE;
        }
    }
}
