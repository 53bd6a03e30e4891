package com.lantavo.intlapp.dpviews;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment lookups.
 */
public final class FragmentUtils {

    private FragmentUtils() {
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
