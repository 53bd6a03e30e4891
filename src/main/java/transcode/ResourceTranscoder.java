package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * An interface for transforming loaded resources into new resource types. For example, to convert
 * loaded {@link android.graphics.Bitmap}s into {@link android.graphics.drawable.Drawable}s.
 *
 * @param <Z> The type of the loaded resource.
 * @param <R> The type of the transcoded resource.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Transcodes the given {@link Resource} containing a resource of type Z into a
   * {@link Resource}
   * containing a resource of type R.
   *
   * @param toTranscode    The {@link Resource} containing the decoded data that needs to be
   *                       converted.
   * @param options        The options configuring this transcoding operation.
   */
  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
