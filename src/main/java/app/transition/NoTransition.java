/*
 * Null-object transition: one shared instance whose transition call does nothing and returns
 * false. A shared factory hands out that same instance for any data source.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition2<R> {
    private static final TransitionFactory<?> FACTORY = new NoTransitionFactory<>();
    @SuppressWarnings("rawtypes")
    static final NoTransition<?> INSTANCE = new NoTransition();

    @SuppressWarnings("unchecked")
    public static <R> Transition2<R> noTransition() {
        // The unchecked cast holds for any R because the instance keeps no R-typed state.
        return (Transition2<R>) INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> noTransitionFactory() {
        return (TransitionFactory<R>) FACTORY;
    }

    @Override
    public boolean transition(R current, ViewAdapter adapter) {
        return false;
    }

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {
        @SuppressWarnings("unchecked")
        @Override
        public Transition2<R> transition(DataSource dataSource, boolean isFirstResource) {
            return (Transition2<R>) INSTANCE;
        }
    }
}
