package reactive;

/** The source of a stream: called on each subscription with the emitter to push items to. */
public interface EventSource<T> {
    void onSubscribe(EventEmitter<T> emitter);
}
