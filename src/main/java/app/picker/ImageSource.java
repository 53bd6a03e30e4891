package app.picker;

import android.view.View;

/**
 * The screen a picker is opened from, which gets the picker's result.
 */
public interface ImageSource {
    /** The options chosen in the picker's columns, once the picker is confirmed. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
