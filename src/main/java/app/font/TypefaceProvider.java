/*
 * Contract for turning font requests into typefaces or font ids, and for loading a typeface by
 * weight and style.
 */
package app.font;

import android.graphics.Typeface;

public interface TypefaceProvider {

    Typeface getTypeface(StyledFontRequest request);

    int getFontId(WeightedFontRequest request);

    Typeface loadTypeface(int weight, int style);

}
