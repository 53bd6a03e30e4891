package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

/**
 * Gives the transition to play for a resource, from where it was loaded and whether it is the
 * first resource of the request. It is also Glide's factory, so it can be handed to Glide's
 * transition options; Glide's view adapter is then passed on as this package's.
 */
public interface TransitionFactory<R> extends com.bumptech.glide.request.transition.TransitionFactory<R> {
    Transition2<R> transition(DataSource dataSource, boolean isFirstResource);

    @Override
    default Transition<R> build(DataSource dataSource, boolean isFirstResource) {
        Transition2<R> transition = transition(dataSource, isFirstResource);
        return (current, adapter) -> transition.transition(current, new Transition2.ViewAdapter() {
            @Override
            public Drawable getDrawable() {
                return adapter.getCurrentDrawable();
            }

            @Override
            public void setDrawable(Drawable drawable) {
                adapter.setDrawable(drawable);
            }
        });
    }
}
