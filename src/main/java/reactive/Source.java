package reactive;

import io.reactivex.Observable;

/**
 * Creates an RxJava observable from a {@link SourceOnSubscribe}.
 */
public final class Source {
    private Source() {
    }

    public static <T> Observable<T> create(SourceOnSubscribe<T> onSubscribe) {
        return Observable.create(emitter -> onSubscribe.emit(new SourceEmitter<>(emitter)));
    }
}
