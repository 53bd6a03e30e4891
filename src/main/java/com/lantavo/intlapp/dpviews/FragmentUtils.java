package com.lantavo.intlapp.dpviews;

import android.app.Application;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment lookups.
 */
public final class FragmentUtils {

    private static final FragmentUtils INSTANCE = new FragmentUtils();

    private FragmentUtils() {
    }

    public static FragmentUtils getInstance() {
        return INSTANCE;
    }

    /** The lookups keep nothing per application, so there is nothing to set up. */
    public void register(Application application) {
    }

    /**
     * The fragment in the container (or declared with the id) in fragmentManager, or null.
     */
    public static Fragment findFragmentById(FragmentManager fragmentManager, @IdRes int id) {
        return fragmentManager.findFragmentById(id);
    }

    public static Fragment findFragment(FragmentManager fragmentManager, @IdRes int id) {
        return findFragmentById(fragmentManager, id);
    }
}
