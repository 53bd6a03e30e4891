/*
 * Holds a group of RxJava disposables so they can be released together. Items are kept in a lazily
 * created list guarded by this object's lock, and a volatile disposed flag is checked both before
 * and inside the lock. Once dispose has run, the list is dropped: later adds dispose their
 * argument at once and return false, and deletes return false.
 */
package app.disposable;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Null until the first add and again after dispose; it is a LinkedList, so the same item can
     * be added twice and delete removes one occurrence.
     */
    List<Disposable> disposables;

    volatile boolean disposed;

    @Override
    public boolean remove(Disposable item) {
        if (delete(item)) {
            item.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> ds = disposables;
                    if (ds == null) {
                        ds = new LinkedList<>();
                        disposables = ds;
                    }
                    ds.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the new item is released instead
        // of being kept live.
        disposable.dispose();
        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            // The list is taken out under the lock and disposed outside it, so the items' dispose
            // calls run without holding this monitor.
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean delete(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> list = disposables;
            // An item that was never added, or was already deleted, returns false and is not
            // disposed by remove.
            if (list == null || !list.remove(disposable)) {
                return false;
            }
        }

        return true;
    }

    /** Disposes every item, collecting errors and rethrowing them once all were disposed. */
    void disposeAll(List<Disposable> set) {
        if (set == null) {
            return;
        }

        List<Throwable> errors = null;

        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                // Fatal errors are rethrown at once, leaving later items undisposed; all other
                // errors are collected.
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                // A single error is rethrown directly if unchecked or wrapped if checked; two or
                // more errors become one CompositeException.
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
