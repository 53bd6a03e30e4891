/*
 * Turns an EventSource into an RxJava Observable. Each subscription wraps that subscription's
 * RxJava emitter in an EventEmitter and calls the source with it.
 */
package reactive;

import io.reactivex.Observable;

/** Makes a stream (an RxJava Observable) from a source. */
public final class EventStream {

    private EventStream() {
    }

    public static <T> Observable<T> create(EventSource<T> source) {
        // Each call passes straight through to the RxJava emitter, so RxJava's own emitter rules
        // decide what a call does after disposal or a terminal event.
        return Observable.create(emitter -> source.onSubscribe(new EventEmitter<T>() {
            @Override
            public void onNext(T value) {
                emitter.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }

            @Override
            public void onComplete() {
                emitter.onComplete();
            }
        }));
    }
}
