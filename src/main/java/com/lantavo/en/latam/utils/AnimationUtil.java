package com.lantavo.en.latam.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the one-shot animations of the favourite tips: each plays once and keeps its end state.
 */
public class AnimationUtil {

    /** Alpha values run from 0 to 1; duration in milliseconds. */
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, int duration) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        return animation;
    }

    /** Values are fractions of the parent's size (-1 to 1); duration in milliseconds. */
    public static TranslateAnimation createTranslateAnimation(float fromX, float toX, float fromY, float toY, int duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, fromY,
                Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(duration);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        return animation;
    }
}
