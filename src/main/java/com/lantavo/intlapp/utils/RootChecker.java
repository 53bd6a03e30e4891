/*
 * Asks the RootBeer library, with the app context from AppContextHolder, whether the device looks
 * rooted.
 */
package com.lantavo.intlapp.utils;

import com.scottyab.rootbeer.RootBeer;

public class RootChecker {
    public static boolean isDeviceRooted() {
        return new RootBeer(AppContextHolder.getContext()).isRooted();
    }
}
