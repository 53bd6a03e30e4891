package reactive;

/** Emits a stream's items to its subscriber (onNext, onError, onComplete). */
public interface EventEmitter<T> extends io.reactivex.Emitter<T> {
}
