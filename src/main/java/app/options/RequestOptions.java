/*
 * Holds the settings a picker is built with as plain public fields. Only type is fixed by the
 * constructor; the others start at Java defaults (null, false, 0) until they are set.
 */
package app.options;

import android.content.Context;
import android.graphics.Typeface;

import app.picker.ImageSource;
import listener.PickerViewInitListener;

/** The settings a picker is built with; requestbuilder.RequestBuilder fills them in. */
public class RequestOptions {
    public final int type;
    public Context context;
    public ImageSource imageSource;
    public PickerViewInitListener initListener;
    public boolean dialogMode;
    public boolean cancelable;
    public int textSize;
    public int titleSize;
    public int color;
    public int transform;
    public float sizeMultiplier;
    public Typeface typeface;

    public RequestOptions(int type) {
        this.type = type;
    }
}
