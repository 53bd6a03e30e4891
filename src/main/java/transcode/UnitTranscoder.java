package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * A {@link ResourceTranscoder} that returns the resource passed to
 * {@link #transcode(Resource, Options)}.
 *
 * @param <Z> The type of resource both received and returned.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {

  /**
   * One shared instance serves every type argument. Generics are erased and the class keeps no
   * state, so the unchecked cast in getInstance cannot fail at runtime.
   */
  private static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<Object>();

  /**
   * Returns a transcoder instance.
   *
   * @param <Z> The type of resource both received and returned.
   */
  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> getInstance() {
    return (ResourceTranscoder<Z, Z>) INSTANCE;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(@NonNull Resource<Z> toTranscode,
      @NonNull Options options) {
    // Hands back the very same Resource, so nothing is copied and the caller still owns it.
    return toTranscode;
  }
}
