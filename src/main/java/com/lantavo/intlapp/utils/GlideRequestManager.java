/*
 * Subclasses Glide's RequestManager so every request builder it creates is a GlideRequestBuilder
 * and every options object it stores is a GlideRequestOptions. asDrawable, asBitmap and load all
 * reach the overridden as() through the base class, which builds a GlideRequestBuilder. That is
 * what makes the casts in those overrides hold.
 */
package com.lantavo.intlapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.manager.Lifecycle;

public class GlideRequestManager extends RequestManager {


    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawable() {
        // Casts the result of super.asDrawable(), which obtains its builder from the overridden
        // as() below.
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        // Loads a string model as a Drawable request, equivalent to asDrawable().load(string).
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    // Wraps plain options so that every request uses the app's options type
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options already of the app type are stored as they are.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Plain RequestOptions are copied into a new GlideRequestOptions, so the stored
            // options always have the app type.
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed builder this manager hands out is created here, passing this manager and its
        // context.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

}
