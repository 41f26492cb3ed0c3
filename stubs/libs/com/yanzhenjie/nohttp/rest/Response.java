// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.rest;

/**
 * Outcome of a request: the parsed result, or the failure that stopped it.
 */
public final class Response<T> {

    private final T result;
    private final Exception exception;

    Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }
}
