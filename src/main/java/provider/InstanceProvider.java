package provider;

/** Provides an instance of T (a new one or a shared one, as its binding decides). */
public interface InstanceProvider<T> {
    T get();
}
