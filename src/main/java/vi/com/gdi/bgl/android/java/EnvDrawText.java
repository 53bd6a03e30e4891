/*
 * Keeps a lazily created table of typefaces keyed by integer index, each with a reference count;
 * acquire adds or increments an entry and release decrements it, both synchronized on the class.
 */
package vi.com.gdi.bgl.android.java;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.SparseArray;

public class EnvDrawText {
    public static SparseArray<TypefaceEntry> typefaces;

    private static native boolean nativeIsBitmapSame(Bitmap bitmap, Bitmap bitmap2);

    // Registers a typeface under an index, counting how many times it was acquired.
    public static synchronized void acquire(int index, Typeface ttf) {
        // Index 0 and a null typeface are ignored, so neither is ever stored.
        if (index == 0 || ttf == null) {
            return;
        }
        if (typefaces == null) {
            typefaces = new SparseArray<>();
        }
        TypefaceEntry tfe = typefaces.get(index);
        if (tfe == null) {
            TypefaceEntry tfe2 = new TypefaceEntry();
            tfe2.typeface = ttf;
            tfe2.refCount++;
            typefaces.put(index, tfe2);
        } else {
            tfe.refCount++;
        }
    }

    // Drops one reference and removes the entry once no references remain.
    public static synchronized void release(int index) {
        if (typefaces == null) {
            return;
        }
        TypefaceEntry tfe = typefaces.get(index);
        if (tfe == null) {
            return;
        }
        // A count of 2 becomes 1 and the entry stays; 1 becomes 0 and removes it, so a later
        // acquire creates a fresh entry.
        int i = tfe.refCount - 1;
        tfe.refCount = i;
        if (i == 0) {
            typefaces.remove(index);
        }
    }
}
