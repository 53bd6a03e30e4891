// Stand-in for the Google Places SDK's autocomplete widget (com.google.android.libraries.places), whose served
// versions (6.x) no longer have these classes.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
