package com.lantavo.intlapp.dpviews.utils.anim;

import android.app.Activity;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.AnimationResources;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays activity transitions and remembers, per activity class, the animation applied to it, so
 * that a later lookup for the same screen finds it until the screen finishes.
 */
public final class ActivityAnims {

    private static final Map<Class<?>, ActivityAnim> ANIMS = new HashMap<>();

    private ActivityAnims() {
    }

    /**
     * Slide-in push: the app's open and close transitions.
     */
    public static ActivityAnim getPushAnim() {
        return new ActivityAnim(
                new ActivityAnim.Anim(R.anim.activity_open_enter, R.anim.activity_open_exit),
                new ActivityAnim.Anim(R.anim.activity_close_enter, R.anim.activity_close_exit));
    }

    /**
     * Short fade in and out.
     */
    public static ActivityAnim defaultAnim() {
        return new ActivityAnim(
                new ActivityAnim.Anim(AnimationResources.dpviews_alpha_in_short, AnimationResources.dpviews_alpha_out_short),
                new ActivityAnim.Anim(AnimationResources.dpviews_alpha_in_short, AnimationResources.dpviews_alpha_out_short));
    }

    /**
     * The animation applied to this activity's class and not yet released, or null.
     */
    public static synchronized ActivityAnim findAnim(Activity activity) {
        return ANIMS.get(activity.getClass());
    }

    /**
     * Plays the opening pair now (call it while the activity is being created) and remembers the
     * animation for the activity's class.
     */
    public static synchronized void applyAnim(Activity activity, ActivityAnim anim) {
        if (anim == null) {
            return;
        }
        ANIMS.put(activity.getClass(), anim);
        ActivityAnim.Anim open = anim.getOpenAnim();
        if (open != null) {
            activity.overridePendingTransition(open.enter, open.exit);
        }
    }

    /**
     * Plays the closing pair (call it right after finish()) and forgets the animation.
     */
    public static synchronized void releaseAnim(Activity activity, ActivityAnim anim) {
        if (anim == null) {
            return;
        }
        if (ANIMS.get(activity.getClass()) == anim) {
            ANIMS.remove(activity.getClass());
        }
        ActivityAnim.Anim close = anim.getCloseAnim();
        if (close != null) {
            activity.overridePendingTransition(close.enter, close.exit);
        }
    }
}
