package transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A registry for {@link ResourceTranscoder}s which maps two types together and
 * can return
 * a {@link ResourceTranscoder} or an empty list of transcodable data classes when
 * asked for all
 * transcoders.
 */
public class TranscoderRegistry {
  /**
   * Entries are kept in registration order and duplicates are allowed. getTranscoder returns the
   * first match, so for overlapping types the earliest registration wins.
   */
  private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
      @NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass) {
    // This runs before the registered entries are checked. A request whose data type is already
    // the resource type, or a subtype of it, never uses a registered transcoder.
    if (resourceClass.isAssignableFrom(dataClass)) {

      // The data is already of the resource type, so the UnitTranscoder can hand it back as is.
      return (ResourceTranscoder<Z, R>) UnitTranscoder.getInstance();
    }

    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.handles(dataClass, resourceClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }

    // A missing transcoder is an error rather than a null result.
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
      @NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass) {
    List<Class<R>> transcodeClasses = new ArrayList<>();
    // Check for the same type first to avoid looking through all of the registered transcoders.
    if (resourceClass.isAssignableFrom(dataClass)) {
      transcodeClasses.add(resourceClass);
      return transcodeClasses;
    }

    // resourceClass is added once for each matching entry, so the list may repeat it. An empty
    // list means no transcoder applies.
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.handles(dataClass, resourceClass)) {
        transcodeClasses.add(resourceClass);
      }
    }
    return transcodeClasses;
  }

  public synchronized <Z, R> void register(
      @NonNull Class<Z> dataClass,
      @NonNull Class<R> resourceClass,
      @NonNull ResourceTranscoder<Z, R> transcoder) {
    transcoders.add(new TranscoderEntry<>(dataClass, resourceClass, transcoder));
  }

  private static final class TranscoderEntry<Z, R> {
    private final Class<Z> dataClass;
    final ResourceTranscoder<Z, R> transcoder;
    private final Class<R> resourceClass;

    TranscoderEntry(
        @NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.transcoder = transcoder;
    }

    /**
     * An entry matches when the requested data class is the entry's data class or a subtype of it,
     * and the entry's resource class is the requested one or a subtype of it. For example, an
     * entry for Drawable to byte[] handles a request for BitmapDrawable to byte[].
     */
    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
      return this.dataClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
