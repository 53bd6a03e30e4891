/*
 * Re-exports the two bottom-slide animation resource ids as constants; the private constructor
 * blocks instantiation.
 */
package anim;

import com.lantavo.en.latam.R;

/** The picker dialogs' slide animations. */
public final class AnimIds {
    public static final int pickerview_slide_in_bottom = R.anim.pickerview_slide_in_bottom;
    public static final int pickerview_slide_out_bottom = R.anim.pickerview_slide_out_bottom;

    private AnimIds() {
    }
}
