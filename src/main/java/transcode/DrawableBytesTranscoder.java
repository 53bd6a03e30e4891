/*
 * Picks a delegate from the drawable's runtime type. A BitmapDrawable's Bitmap is wrapped in a
 * BitmapResource for the bitmap transcoder. A GifDrawable resource is reinterpreted and passed to
 * the GIF transcoder. Anything else yields null.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;

/**
 * An {@link ResourceTranscoder} that wraps either {@link GifDrawableBytesTranscoder},
 * or {@link BitmapBytesTranscoder} depending on the type of {@link Drawable} in the
 * input {@link Resource}.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  /**
   * Supplies the pool that BitmapResource.obtain needs when wrapping a BitmapDrawable's Bitmap.
   */
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(
      @NonNull BitmapPool bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(
      @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
    Drawable toConvert = toTranscode.get();
    if (toConvert instanceof BitmapDrawable) {
      return bitmapTranscoder.transcode(
          BitmapResource.obtain(((BitmapDrawable) toConvert).getBitmap(), bitmapPool), options);
    } else if (toConvert instanceof GifDrawable) {
      return gifTranscoder.transcode(castToGifResource(toTranscode), options);
    } else {
      // Other drawable types, such as vector or color drawables, have no delegate here and produce
      // null.
      return null;
    }
  }

  @NonNull
  @SuppressWarnings("unchecked")
  private static Resource<GifDrawable> castToGifResource(@NonNull Resource<Drawable> resource) {
    // Double cast through Resource<?> because Java rejects a direct cast between differently
    // parameterised types; the instanceof check in transcode is what ensures the wrapped object is
    // a GifDrawable.
    return (Resource<GifDrawable>) (Resource<?>) resource;
  }
}
