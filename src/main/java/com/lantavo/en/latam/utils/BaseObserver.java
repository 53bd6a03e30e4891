/*
 * Abstract StreamObserver base whose subscribe, complete and error callbacks only write log lines
 * through Logger. The Disposable passed to onSubscribe is not stored.
 */
package com.lantavo.en.latam.utils;

import io.reactivex.disposables.Disposable;
import logging.Logger;
import reactive.StreamObserver;

public abstract class BaseObserver<T> implements StreamObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
        Logger.info("onSubscribe");
    }

    @Override
    public void onComplete() {
        Logger.info("onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("onError : " + e.getMessage());
    }
}
