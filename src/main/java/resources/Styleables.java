package resources;

import com.lantavo.en.latam.R;

/**
 * The attribute sets custom views read with obtainStyledAttributes, by view.
 */
public final class Styleables {
    private Styleables() {
    }

    /** refresh delay, step, colour, dash length, spacing (indices 0-4). */
    public static final int[] HorizontalLoopProgressBar = R.styleable.HorizontalLoopProgressBar;
}
