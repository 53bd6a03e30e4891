/*
 * Feature gate that is fixed on: isEnabled takes no input and always returns true.
 */
package com.lantavo.intlapp.utils;

public class FeatureSwitch {
    public static boolean isEnabled() {
        return true;
    }
}
