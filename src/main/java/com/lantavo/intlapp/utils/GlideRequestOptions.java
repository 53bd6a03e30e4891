package com.lantavo.intlapp.utils;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;


/**
 * Re-declares the parent's chainable options only to narrow the return type, so chained calls keep
 * GlideRequestOptions without casts at the call site. Each cast holds only if the parent returns
 * this object or a copy of the same class; otherwise it throws ClassCastException.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * The public no-arg constructor lets GlideRequestManager wrap plain options as new
     * GlideRequestOptions().apply(...).
     */
    public GlideRequestOptions() {
        super();
    }

    @Override
    @NonNull
    public GlideRequestOptions S() {
        return (GlideRequestOptions) super.S();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions V() {
        return (GlideRequestOptions) super.V();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions Z(@DrawableRes int drawableRes) {
        return (GlideRequestOptions) super.Z(drawableRes);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequestOptions) super.set(option, y);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions signature(@NonNull Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * The annotation limits the multiplier to 0.0 through 1.0, both inclusive.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions i0(boolean skip) {
        return (GlideRequestOptions) super.i0(skip);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions l0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.l0(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions n0(boolean isActive) {
        return (GlideRequestOptions) super.n0(isActive);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
        // Accepts any BaseRequestOptions subtype, not only this class.
        return (GlideRequestOptions) super.apply(o);
    }

    @Override
    @NonNull
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions g() {
        return (GlideRequestOptions) super.g();
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        // The cast relies on the copy keeping this class.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions decode(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions n(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.n(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions o() {
        return (GlideRequestOptions) super.o();
    }
}
