package functions;

/** Takes each item of a stream (an RxJava Consumer). */
public interface EventConsumer<T> extends io.reactivex.functions.Consumer<T> {
}
