/*
 * Process-wide holder for the TypefaceProvider used to resolve font requests. The single instance
 * is created eagerly. The provider is created lazily as a DefaultTypefaceProvider on first use,
 * unless setProvider has installed one, and getFontId and getTypeface delegate to it.
 */
package app.font;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

public class FontManager {

    private static final FontManager instance = new FontManager();

    private TypefaceProvider provider;

    private FontManager() {
    }

    private boolean ensureProvider() {
        if (provider == null) {
            provider = new DefaultTypefaceProvider();
        }
        return false;
    }

    public static FontManager getInstance() {
        return instance;
    }

    public int getFontId(WeightedFontRequest request) {
        if (ensureProvider()) {
            throw new IllegalStateException("init method should be called first");
        }
        return provider.getFontId(request);
    }

    public TypefaceProvider getProvider() {
        ensureProvider();
        return provider;
    }

    public void setProvider(@NonNull TypefaceProvider provider) {
        // Replaces the provider for all later calls, including a default one already created.
        this.provider = provider;
    }

    public Typeface getTypeface(StyledFontRequest request) {
        if (ensureProvider()) {
            throw new IllegalStateException("init method should be called first");
        }
        return provider.getTypeface(request);
    }

}
