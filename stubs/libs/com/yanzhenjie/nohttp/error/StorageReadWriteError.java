// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.error;

/**
 * A download could not create or write its file.
 */
public class StorageReadWriteError extends Exception {

    public StorageReadWriteError(String message) {
        super(message);
    }
}
