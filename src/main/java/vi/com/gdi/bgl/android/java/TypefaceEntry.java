package vi.com.gdi.bgl.android.java;

import android.graphics.Typeface;

/**
 * A typeface registered with EnvDrawText and the number of times it was acquired.
 */
class TypefaceEntry {
    Typeface typeface;
    int refCount;
}
