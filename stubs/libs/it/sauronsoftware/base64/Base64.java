/*
 * Stand-in for javabase64 (it.sauronsoftware.base64), which is not served: a small working
 * replacement written from the app's callers, handing on to java.util.Base64 (no line wrapping;
 * text as UTF-8, Android's default charset).
 */
package it.sauronsoftware.base64;

import java.nio.charset.Charset;

public class Base64 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        return new String(java.util.Base64.getEncoder().encode(text.getBytes(UTF_8)), UTF_8);
    }

    /** Throws IllegalArgumentException for text that is not Base64. */
    public static String decode(String text) {
        return new String(java.util.Base64.getMimeDecoder().decode(text.getBytes(UTF_8)), UTF_8);
    }
}
