/*
 * Glide Key built around any non-null object. The object's toString bytes, in the Key charset,
 * feed the disk cache digest, while equals and hashCode delegate to the object. Two objects with
 * the same toString that are unequal under equals therefore give distinct keys but the same
 * digest.
 */
package signature;

import androidx.annotation.NonNull;

import app.check.NullChecks;
import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
  private final Object object;

  public ObjectKey(@NonNull Object object) {
    this.object = NullChecks.checkNotNull(object);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
