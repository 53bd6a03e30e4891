package app.transition;

import com.bumptech.glide.load.DataSource;

/**
 * Gives the transition to play for a resource, from where it was loaded and whether it is the
 * first resource of the request.
 */
public interface TransitionFactory<R> {
    Transition2<R> transition(DataSource dataSource, boolean isFirstResource);
}
