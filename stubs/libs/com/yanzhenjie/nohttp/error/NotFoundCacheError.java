// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.error;

/**
 * A request that may only be answered from the cache found nothing there. This stand-in keeps no
 * cache, so it never reports this error; callers only test for the type.
 */
public class NotFoundCacheError extends Exception {
}
