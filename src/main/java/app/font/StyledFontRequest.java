/*
 * Font request that adds a weight to FontRequest; its short constructor sets no language and font
 * id -1, so DefaultTypefaceProvider falls back to the weight.
 */
package app.font;

import android.graphics.Typeface;

public class StyledFontRequest extends FontRequest {

    private int weight;

    public StyledFontRequest(int weight, Typeface context) {
        this(weight, context, null, -1);
    }

    public StyledFontRequest(int weight, Typeface context, String locale, int fontId) {
        super(context, locale, fontId);
        this.weight = weight;
    }


    public int getWeight() {
        return weight;
    }
}
