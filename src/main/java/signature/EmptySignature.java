/*
 * Singleton Glide Key that leaves the disk cache digest untouched. The private constructor keeps a
 * single instance, and because equals is not overridden, every reference to it compares equal.
 */
package signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
  private static final EmptySignature EMPTY_KEY = new EmptySignature();

  private EmptySignature() {}

  @NonNull
  public static EmptySignature getInstance() {
    return EMPTY_KEY;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Contributes nothing to the digest.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
