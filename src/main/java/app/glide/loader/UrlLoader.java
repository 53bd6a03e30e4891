/*
 * Adapts java.net.URL requests to the loader Glide has registered for GlideUrl, so URL models go
 * through the same stream-loading path.
 */
package app.glide.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public class UrlLoader implements ModelLoader<URL, InputStream> {

    private final ModelLoader<GlideUrl, InputStream> urlLoader;

    public UrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }


    /**
     * 将URL包装为GlideUrl后交由内部加载器处理
     */
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull URL url, int width, int height,
                                               @NonNull Options options) {
        // Width, height and options pass through unchanged. Only the model type is converted.
        return urlLoader.buildLoadData(new GlideUrl(url), width, height, options);
    }

    @Override
    public boolean handles(@NonNull URL url) {
        // Accepts every URL and leaves any filtering to the wrapped GlideUrl loader.
        return true;
    }


    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public void teardown() {
        }

        @NonNull
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The inner loader is taken from multiFactory at build time, so whichever
            // GlideUrl-to-InputStream loader is registered then does the actual work.
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

    }
}
