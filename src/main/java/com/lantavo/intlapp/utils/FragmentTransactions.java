/*
 * Adds or replaces fragments in a container view, tagging each one with its class's simple name.
 * The add paths funnel into addFragmentWithAnimation, which skips the add when the manager or
 * fragment is null or a fragment with the same tag is already present. Both add and replace commit
 * synchronously while allowing state loss, so the next presence check sees the result at once.
 */
package com.lantavo.intlapp.utils;

import androidx.annotation.AnimRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.check.NullChecks;

public class FragmentTransactions {

    public static void addFragmentToActivity(@NonNull FragmentActivity fragmentActivity,
            @IdRes int frameId, Fragment fragment) {
        // Adds without animation and without a back-stack entry, using the activity's support
        // fragment manager.
        addFragment(fragmentActivity.getSupportFragmentManager(), frameId, fragment, false);
    }

    public static void addFragmentWithAnimation(FragmentManager fragmentManager,
            @IdRes int frameId, Fragment fragment, @AnimRes int enter, @AnimRes int exit, boolean addToBackStack) {
        // Because the tag is the class name, a second instance of a class already added is
        // silently ignored.
        if (isFragmentAbsent(fragmentManager, fragment)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The same enter/exit animations are reused for the pop-enter and pop-exit slots.
            transaction.setCustomAnimations(enter, exit, enter, exit);
            commitAdd(transaction, frameId, fragment, addToBackStack);
        }
    }

    public static void addFragment(FragmentManager fragmentManager,
            @IdRes int frameId, Fragment fragment, boolean addToBackStack) {
        // Passing 0 for both animation ids means no custom animation.
        addFragmentWithAnimation(fragmentManager, frameId, fragment, 0, 0, addToBackStack);
    }


    private static void commitAdd(FragmentTransaction transaction, @IdRes int frameId, Fragment fragment,
            boolean addToBackStack) {
        // The tag written here is the same one isFragmentAbsent searches for, which is what makes
        // the duplicate check work.
        transaction.add(frameId, fragment, getFragmentTag(fragment));
        if (addToBackStack) {
            transaction.addToBackStack(getFragmentTag(fragment));
        }
        // commitNow runs the transaction before returning, and "allowing state loss" lets it go
        // through even after the host's state was saved.
        transaction.commitNowAllowingStateLoss();
    }

    private static boolean isFragmentAbsent(FragmentManager fragmentManager, Fragment fragment) {
        return fragmentManager != null && fragment != null
                && fragmentManager.findFragmentByTag(getFragmentTag(fragment)) == null;
    }

    /**
     * Looks up by container id, so it returns whichever fragment currently sits in that container.
     */
    public static Fragment findFragment(FragmentManager fm, int destId) {
        Fragment fragment = fm.findFragmentById(destId);
        NullChecks.checkNotNull(fragment);
        return fragment;
    }

    @NonNull
    private static String getFragmentTag(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    public static void replaceFragment(FragmentManager fragmentManager,
            @IdRes int frameId, Fragment fragment) {
        // Unlike the add paths there is no presence check: whatever is in the container is
        // replaced each time.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        commitReplace(transaction, frameId, fragment);
    }

    private static void commitReplace(FragmentTransaction transaction, @IdRes int frameId, Fragment fragment) {
        transaction.replace(frameId, fragment, getFragmentTag(fragment));
        transaction.commitNowAllowingStateLoss();
    }
}
