package org.lanbenex.qmai.http;

import rx.Subscriber;

/**
 * Empty handlers let callers override only the events they need. Errors are dropped unless onError
 * is overridden.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {


    @Override
    public void onNext(T t) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
