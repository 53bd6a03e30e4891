/*
 * Lets Glide load a GlideUrl as an InputStream over HTTP. Before fetching, it swaps the requested
 * URL for an equal instance already held in a shared ModelCache, so repeated URLs reuse one
 * object. The factory owns that cache and hands it to every loader it builds, and buildLoadData
 * then reads the timeout option and creates the fetcher.
 */
package app.glide.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;

/**
 * 将GlideUrl加载为InputStream，并通过ModelCache复用相同的GlideUrl实例
 */
public class HttpUrlLoader implements ModelLoader<GlideUrl , InputStream> {
    /**
     * Url的超时时间
     */
    public static final Option<Integer> TIMEOUT_OPTION = Option.memory(
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    @Nullable
    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                               @NonNull Options options) {
        ModelCache<GlideUrl, GlideUrl> modelCache = this.modelCache;
        if (modelCache != null) {
            // The cache key fixes width and height at 0, so the same URL requested at 100x100 and
            // at 300x300 maps to one cached instance. On a miss, the model itself is stored.
            GlideUrl resultGlideUrl = modelCache.get(model, 0, 0);
            if (resultGlideUrl == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                model = resultGlideUrl;
            }
        }
        // 超时时间
        int timeout = options.get(TIMEOUT_OPTION);
        // If the request set no timeout, Options.get returns the option's default of 2500.
        return new LoadData<InputStream>(model, new HttpUrlFetcher(model, timeout));
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        return true;
    }


    public static class HttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @Override
        public void teardown() {
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(modelCache);
        }

    }
}
