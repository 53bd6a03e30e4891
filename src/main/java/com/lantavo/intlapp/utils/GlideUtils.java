/*
 * Image loading helpers over Glide: every public loading method fills an ImageLoadBuilder and
 * hands it to executeLoad. executeLoad turns the builder's fields into RequestOptions, an optional
 * cross-fade transition, a listener and a size override, then loads the URL into the ImageView.
 * Loads whose context IntentHelper reports as not alive are dropped with a debug log. The shorter
 * entry points differ only in scale type, placeholder and cross-fade, and they reuse the
 * placeholder as the error image.
 */
package com.lantavo.intlapp.utils;

import android.content.Context;

import com.lantavo.en.latam.R;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.lantavo.en.latam.R;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import logging.Logger;

import com.bumptech.glide.load.Transformation;

import app.transition.DrawableTransitionFactory;

/**
 * 图片加载工具类
 */
public class GlideUtils {
    // 加载图片的各种开关
    private static final int CENTER_CROP = 111;
    private static final int CIRCLE_CROP = 222;
    private static final int CENTER_INSIDE = 333;
    private static final int FIT_CENTER = 444;
    private static final int NONE = 555;

    /**
     * The constants are arbitrary distinct codes that are only compared by the switch in
     * executeLoad; SOURCE retention means the annotation only lets lint check arguments and does
     * not reach the compiled classes.
     */
    @IntDef({
            CENTER_CROP,
            CIRCLE_CROP,
            CENTER_INSIDE,
            FIT_CENTER,
            NONE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScaleType {

    }

    public static com.bumptech.glide.RequestBuilder<Drawable> createRequest(Context context, String url) {
        // Starts a Glide request builder for the URL; executeLoad applies its options, listener,
        // transition and size to it.
        return com.bumptech.glide.Glide.with(context).load(url);
    }

    private static boolean isContextAlive(Context context) {
        return IntentHelper.isContextAlive(context);
    }

    //--------------------------------------------- 1.官方 Glide 的方法---------------------------------------------

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String url, ImageView target) {
        // Example: loadImage(ctx, url, view) reaches executeLoad with CENTER_CROP, empty_img as
        // both placeholder and error image, and cross-fade on.
        loadPlaceholderImage(context, url, target, R.drawable.empty_img);
    }

    public static void loadPlaceholderImage(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        loadImageWithOptions(context, url, imageView, CENTER_CROP, placeholderResId, placeholderResId, true);
    }

    public static void loadImageWithOptions(Context context, String url, ImageView imageView, @ScaleType int scaleType, int placeholderResId, int errorResId,
                                            boolean isCrossFade) {
        GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder(context, url, imageView);
        builder.setScaleType(scaleType)
                .setPlaceholderRes(placeholderResId)
                .setErrorRes(errorResId)
                .setCrossFadeEnabled(isCrossFade);
        executeLoad(builder);
    }

    public static void loadImageWithFlag(Context context, String url, ImageView target, int placeholderResId, boolean isCrossFade) {
        // Like loadImageWithOptions but fixed to CENTER_INSIDE, with the placeholder reused as the
        // error image.
        loadImageWithOptions(context, url, target, CENTER_INSIDE, placeholderResId, placeholderResId, isCrossFade);
    }

    public static void executeLoad(GlideUtils.ImageLoadBuilder builder) {
        Context context = builder.context;
        // Checked before anything else is read from the builder; a dead context returns without
        // touching the ImageView.
        if (!isContextAlive(context)) {
            Logger.debug("loadImgView failed, context is not alive，" + "context: " + context + "imageView: " + builder.imageView + ", url: " + builder.url);
            return;
        }
        int errorResId = builder.errorRes;
        int placeholderResId = builder.placeholderRes;
        ImageView target = builder.imageView;
        int scaleType = builder.scaleType;
        String url = builder.url;
        boolean isCrossFade = builder.crossFade;
        Transformation<Bitmap> transformation = builder.transformation;
        com.bumptech.glide.request.BaseRequestOptions ops = new com.bumptech.glide.request.RequestOptions();
        // A value of -1 skips the placeholder or error image; the builder's defaults are not -1,
        // so a caller must pass it explicitly.
        if (placeholderResId != -1) {
            ops = ops.placeholder(placeholderResId);//加载中 img
        }
        if (errorResId != -1) {
            ops.error(errorResId);// 失败 img
        }
        com.bumptech.glide.GenericTransitionOptions animation;
        // With cross-fade off, dontAnimate is set and no transition is attached; otherwise a
        // cross-fading DrawableTransitionFactory is wrapped in GenericTransitionOptions.
        if (!isCrossFade) {
            ops = ops.dontAnimate();
            animation = null;
        } else {
            animation = com.bumptech.glide.GenericTransitionOptions.with(new DrawableTransitionFactory.Builder().setCrossFade(true).build());
        }

        // A custom transformation takes precedence and scaleType is then ignored. Any scaleType
        // other than the five codes, including the builder's default of 0, matches no case and
        // adds no scale option.
        if (transformation != null) {
            ops = ops.transform(transformation);
        } else {
            switch (scaleType) {
                case CENTER_CROP:
                    ops.centerCrop();//裁剪缩放，居中，resize大小
                    break;
                case CIRCLE_CROP:
                    ops.circleCrop();//圆形
                    break;
                case CENTER_INSIDE:
                    ops.centerInside();
                    break;
                case FIT_CENTER:
                    ops.fitCenter();//适合裁剪缩放，全部显示在 imageView 内部。
                    break;
                case NONE:
                    ops.dontTransform();
                    break;
            }
        }

        com.bumptech.glide.RequestBuilder<Drawable> drawableRequestBuilder = createRequest(context, url).apply(ops);
        com.bumptech.glide.request.RequestListener<Drawable> listener = builder.listener;
        // Registered only when one was set on the builder.
        if (listener != null) {
            drawableRequestBuilder.listener(listener);
        }
        if (animation != null) {
            drawableRequestBuilder = drawableRequestBuilder.transition(animation);
        }

        ImageLoadBuilder.Size overrideSize = builder.overrideSize;
        // Without an override size, Glide sizes the request from the target ImageView.
        if (overrideSize != null) {
            drawableRequestBuilder.override(overrideSize.width, overrideSize.height);
        }

        Logger.verbose("开始加载图片, url: " + url + ", imageView: " + target);
        drawableRequestBuilder.into(target);
    }

    /**
     * Mutable parameter holder for executeLoad; each setter returns this so calls chain as in
     * loadImageWithOptions. Defaults: error image empty_img, placeholder 0, scale type 0,
     * cross-fade on, and no listener, transformation or size override.
     */
    public static class ImageLoadBuilder {
        Context context;
        String url;
        ImageView imageView;
        int errorRes = R.drawable.empty_img;
        int placeholderRes;
        int scaleType;
        Size overrideSize;
        boolean crossFade = true;
        com.bumptech.glide.request.RequestListener<Drawable> listener;
        Transformation<Bitmap> transformation;

        public ImageLoadBuilder(Context context, String url, ImageView imageView) {
            this.context = context;
            this.url = url;
            this.imageView = imageView;
        }


        public GlideUtils.ImageLoadBuilder setListener(com.bumptech.glide.request.RequestListener<Drawable> listener) {
            this.listener = listener;
            return this;
        }

        public GlideUtils.ImageLoadBuilder setCrossFadeEnabled(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public GlideUtils.ImageLoadBuilder setErrorRes(int errorResId) {
            this.errorRes = errorResId;
            return this;
        }

        public GlideUtils.ImageLoadBuilder setPlaceholderRes(int placeholderResId) {
            this.placeholderRes = placeholderResId;
            return this;
        }

        public GlideUtils.ImageLoadBuilder setScaleType(@ScaleType int scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public GlideUtils.ImageLoadBuilder setOverrideSize(Size overrideSize) {
            this.overrideSize = overrideSize;
            return this;
        }

        /**
         * Width and height in pixels, passed to Glide's override in that order.
         */
        public static class Size {
            int width, height;

            public Size(int width, int height) {
                this.width = width;
                this.height = height;
            }
        }

    }

    /**
     * 加载图片
     */
    public static void loadImageWithDefault(Context context, String url, ImageView target) {
        // Example: this becomes loadImageWithOptions with CENTER_INSIDE, empty_img as both
        // placeholder and error image, and cross-fade on.
        loadImageWithPlaceholders(context, url, target, CENTER_INSIDE, R.drawable.empty_img);
    }

    /**
     * 加载图片
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView target, @DrawableRes int placeholderResId) {
        loadImageWithPlaceholders(context, url, target, CENTER_INSIDE, placeholderResId);
    }

    public static void loadImageWithPlaceholders(Context context, String url, ImageView target, @ScaleType int scaleType, @DrawableRes int placeholderResId) {
        // Passes the scale type and placeholder to loadImageWithOptions, reusing the placeholder
        // as the error image and always cross-fading.
        loadImageWithOptions(context, url, target, scaleType, placeholderResId, placeholderResId, true);
    }


}
