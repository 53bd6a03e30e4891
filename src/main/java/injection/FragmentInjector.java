/*
 * Finds the Dagger injector that owns a fragment and injects the fragment's fields with it. inject
 * relies on findHasAndroidInjector, which either returns a match or throws, so inject never gets
 * null.
 */
package injection;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import dagger.android.HasAndroidInjector;

/**
 * Dagger injection of an androidx fragment: the injector is taken from the closest parent
 * fragment, then the activity, then the application that is a HasAndroidInjector.
 */
public final class FragmentInjector {

    private FragmentInjector() {
    }

    public static void inject(Fragment fragment) {
        HasAndroidInjector hasAndroidInjector = findHasAndroidInjector(fragment);
        hasAndroidInjector.androidInjector().inject(fragment);
    }

    private static HasAndroidInjector findHasAndroidInjector(Fragment fragment) {
        Fragment parentFragment = fragment;
        // The loop moves to the parent before testing, so the fragment itself is never taken as
        // its own injector, even if it is a HasAndroidInjector.
        while ((parentFragment = parentFragment.getParentFragment()) != null) {
            if (parentFragment instanceof HasAndroidInjector) {
                return (HasAndroidInjector) parentFragment;
            }
        }
        Activity activity = fragment.getActivity();
        if (activity instanceof HasAndroidInjector) {
            return (HasAndroidInjector) activity;
        }
        // A fragment not yet attached has no activity, so both activity checks fail and the
        // exception follows.
        if (activity != null) {
            Application application = activity.getApplication();
            if (application instanceof HasAndroidInjector) {
                return (HasAndroidInjector) application;
            }
        }
        throw new IllegalArgumentException(
                "No injector was found for " + fragment.getClass().getCanonicalName());
    }
}
