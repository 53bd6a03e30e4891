/*
 * Encodes each Bitmap resource into an in-memory byte array and returns it as a new resource,
 * releasing the input Bitmap resource once its pixels have been written.
 */
package transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.Options;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s to byte arrays using
 * {@link Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)}, by default with
 * {@link Bitmap.CompressFormat#JPEG} and a quality of 100.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final Bitmap.CompressFormat compressFormat;
  /**
   * Passed straight to Bitmap.compress; lossless formats such as PNG ignore it.
   */
  private final int quality;

  public BitmapBytesTranscoder() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
    this.compressFormat = compressFormat;
    this.quality = quality;
  }

  @Override
  @Nullable
  public Resource<byte[]> transcode(
      @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
    Bitmap bitmap = toTranscode.get();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // Must run before recycle below, since after recycling the Bitmap may be reused or released.
    bitmap.compress(compressFormat, quality, os);
    // The input resource is released here, so callers must not use toTranscode after this call.
    toTranscode.recycle();
    return new BytesResource(os.toByteArray());
  }
}
