package span;

import android.content.Context;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;

/**
 * An image in text, aligned as given (ImageSpan's ALIGN_BOTTOM, ALIGN_BASELINE or ALIGN_CENTER).
 */
public class StyledImageSpan extends ImageSpan {

    public StyledImageSpan(Context context, @DrawableRes int drawableRes, int verticalAlignment) {
        super(context, drawableRes, verticalAlignment);
    }
}
