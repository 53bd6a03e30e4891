package reactive;

/**
 * The work of a {@link Source}: it runs when the source is subscribed and hands its results to
 * the emitter. An exception it throws reaches the observer's onError.
 */
public interface SourceOnSubscribe<T> {
    void emit(SourceEmitter<T> emitter) throws Exception;
}
