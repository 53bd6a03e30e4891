package res;

import com.lantavo.en.latam.R;

/**
 * Attribute arrays of the app's views, read by index.
 */
public final class Styleable {

    /** 0 inner layout, 1 max, 2 min, 3 text colour, 4 text size. */
    public static final int[] NumbersView = R.styleable.NumbersView;

    private Styleable() {
    }
}
