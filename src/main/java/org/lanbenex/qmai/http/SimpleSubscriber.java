package org.lanbenex.qmai.http;

import rx.Subscriber;

/**
 * Empty handlers let callers override only the events they need: onNext hands on to onSuccess and
 * onError to onFailure. Errors are dropped unless onError or onFailure
 * is overridden.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {


    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    public void onSuccess(T t) {

    }

    public void onFailure(Throwable e) {

    }
}
