package reactive;

import io.reactivex.ObservableEmitter;

/**
 * Hands the values of a {@link SourceOnSubscribe} to the observer.
 */
public final class SourceEmitter<T> {
    private final ObservableEmitter<T> emitter;

    SourceEmitter(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void onNext(T value) {
        emitter.onNext(value);
    }
}
