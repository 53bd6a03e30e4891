/*
 * Builds one-shot view animations that keep their end state: an alpha fade, and a translation
 * measured in fractions of the parent's size.
 */
package com.lantavo.en.latam.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils2 {
    /**
     * @param fromAlpha 0~1 透明度百分比
     * @param toAlpha   0~1 透明度百分比
     * @param duration  毫秒
     */
    public static AlphaAnimation createFadeAnimation(float fromAlpha, float toAlpha, int duration) {
        // For example, 1f to 0f over 300 ms fades the view out, and with fill-after it stays
        // transparent.
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        // With a repeat count of zero the animation plays once, so the reverse mode only matters
        // if the count is raised.
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * @param fromX     -1~1
     * @param toX       -1~1
     * @param fromY     -1~1
     * @param toY       -1~1
     * @param duration  毫秒
     */
    public static TranslateAnimation createTranslateAnimation(float fromX, float toX, float fromY, float toY, int duration) {
        // Each value is a fraction of the parent's size, so fromX 0 to toX -1 slides the view left
        // by one full parent width.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, fromY,
                Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(duration);
        animation.setRepeatCount(0);//动画的重复次数
        animation.setFillAfter(true);//当设置为true，该动画转化在动画结束后被应用
        animation.setRepeatMode(Animation.REVERSE);//设置反方向执行
        return animation;
    }
}
