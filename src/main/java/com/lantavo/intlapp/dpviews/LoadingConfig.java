/*
 * Holds the app-wide list of progress dialog styles in a singleton; setStyles replaces the whole
 * list and returns the instance so calls can be chained.
 */
package com.lantavo.intlapp.dpviews;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The looks that the app's progress dialogs take, set once at start. */
public class LoadingConfig {
    private static final LoadingConfig INSTANCE = new LoadingConfig();

    /**
     * Starts as an empty list, so getStyles returns an empty list rather than null before
     * setStyles runs.
     */
    private List<MyProgressDialog.DialogStyle> styles = Collections.emptyList();

    public static LoadingConfig getInstance() {
        return INSTANCE;
    }

    public LoadingConfig setStyles(MyProgressDialog.DialogStyle... styles) {
        // Arrays.asList gives a fixed-size list backed by the varargs array; calling with no
        // styles leaves an empty list.
        this.styles = Arrays.asList(styles);
        return this;
    }

    public List<MyProgressDialog.DialogStyle> getStyles() {
        return styles;
    }
}
