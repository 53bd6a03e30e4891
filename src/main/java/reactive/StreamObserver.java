package reactive;

/** An observer of a stream (an RxJava Observer). */
public interface StreamObserver<T> extends io.reactivex.Observer<T> {
}
