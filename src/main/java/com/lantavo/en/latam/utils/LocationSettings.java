package com.lantavo.en.latam.utils;

/**
 * Settings of the location service and of the language-pack diagnostics.
 */
public final class LocationSettings {
    /** How often the location service locates, in the unit of the push config (the same default, 3). */
    public static final int LOCATE_FREQUENCY = 3;
    /** The radius within which an airport counts as nearby for a push, in the unit of the push config (default 3). */
    public static final int PUSH_RADIUS = 3;

    private LocationSettings() {
    }

    public static int getLocateFrequency() {
        return LOCATE_FREQUENCY;
    }

    public static int getPushRadius() {
        return PUSH_RADIUS;
    }

    /** Whether a key whose text is empty in the language pack is reported. Off in release. */
    public static boolean shouldReportEmptyValues() {
        return false;
    }

    /** Whether language-pack errors are shown as dialogs. Off in release. */
    public static boolean shouldShowLanguageErrors() {
        return false;
    }
}
