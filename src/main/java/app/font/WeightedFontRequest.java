/*
 * Holds the same data as StyledFontRequest but takes the typeface before the weight; its short
 * constructor also sets no language and font id -1, so DefaultTypefaceProvider.getFontId yields 0.
 */
package app.font;

import android.graphics.Typeface;

public class WeightedFontRequest extends FontRequest {

    private int weight;

    public WeightedFontRequest(Typeface context, int weight) {
        this(context, weight, null, -1);
    }

    public WeightedFontRequest(Typeface context, int weight, String locale, int fontId) {
        super(context, locale, fontId);
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }
}
