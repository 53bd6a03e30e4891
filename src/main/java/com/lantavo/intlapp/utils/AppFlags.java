/*
 * Holds a build-type flag read once at class load and a settable debug switch.
 */
package com.lantavo.intlapp.utils;

public class AppFlags {
    private static final boolean debugBuild = AppContextHolder.isDebugBuild();
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        AppFlags.debug = debug;
    }

}
