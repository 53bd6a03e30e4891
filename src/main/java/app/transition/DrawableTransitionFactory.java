/*
 * Chooses the animation for a newly loaded Glide drawable. Images served from the memory cache get
 * the shared no-op transition. All others share one CrossFadeTransition, created on first use from
 * the configured size and cross-fade flag.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class DrawableTransitionFactory implements TransitionFactory<Drawable> {
    private final boolean crossFade;
    private final int size;
    private CrossFadeTransition transition;

    protected DrawableTransitionFactory(int size, boolean crossFade) {
        this.size = size;
        this.crossFade = crossFade;
    }

    private Transition2<Drawable> getTransition() {
        // Created once and then reused for every later non-memory load; no locking guards this
        // check.
        if (transition == null) {
            transition = new CrossFadeTransition(size, crossFade);
        }

        return transition;
    }

    @Override
    public Transition2<Drawable> transition(DataSource dataSource, boolean isFirstResource) {
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.noTransition(); // 从缓存中加载的直接显示,不需要动画
        }

        return getTransition();
    }

    public static class Builder {
        private final int size;
        private boolean crossFade;

        public Builder() {
            // With no size given the default is 300, and crossFade stays false until setCrossFade
            // is called.
            this(300);
        }

        public Builder(int size) {
            this.size = size;
        }

        /**
         * Return a new {@link DrawableTransitionFactory} using the provided arguments.
         */
        public DrawableTransitionFactory build() {
            return new DrawableTransitionFactory(size, crossFade);
        }

        /**
         * 是否打开过渡动画
         */
        public Builder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }
    }
}
