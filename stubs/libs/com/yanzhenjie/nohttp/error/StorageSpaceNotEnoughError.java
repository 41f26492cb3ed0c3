// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.error;

/**
 * The download folder has less free space than the file needs.
 */
public class StorageSpaceNotEnoughError extends Exception {

    public StorageSpaceNotEnoughError(String message) {
        super(message);
    }
}
