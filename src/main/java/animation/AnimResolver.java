/*
 * Maps a Gravity value and an enter/exit flag to an animation resource id, returning -1 when no
 * animation applies; only BOTTOM yields real ids, taken from AnimIds.
 */
package animation;

import android.view.Gravity;

import anim.AnimIds;

public class AnimResolver {
    public static int getAnimationRes(int position, boolean enter) {
        int animStyle;
        // Cases match the exact value, so a combined gravity such as BOTTOM | CENTER_HORIZONTAL
        // falls to default and gives -1.
        switch (position) {
            case Gravity.CENTER:
                animStyle = enter ? -1 : -1;
                break;

            case Gravity.TOP:
                animStyle = enter? -1 : -1;
                break;

            case Gravity.CENTER_HORIZONTAL:
                animStyle = enter? -1 : -1;
                break;

            case Gravity.BOTTOM:
                animStyle = enter? AnimIds.pickerview_slide_in_bottom
                        : AnimIds.pickerview_slide_out_bottom;
                break;

            default:
                animStyle = -1;
        }

        return animStyle;
    }
}
