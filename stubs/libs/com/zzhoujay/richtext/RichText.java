/*
 * Stand-in for RichText (com.zzhoujay.richtext), which is not served: a small working replacement
 * written from the app's caller. into() renders the HTML through android.text.Html with clickable
 * links; images are not fetched, so the image size settings have no effect and nothing is cached
 * for clear() to release.
 */
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String source;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    /** Image width and height (MAX_VALUE match parent, MIN_VALUE wrap): no effect, images are not fetched. */
    public RichText size(int width, int height) {
        return this;
    }

    /** Automatic image size fixing: no effect, images are not fetched. */
    public RichText autoFix(boolean autoFix) {
        return this;
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(source));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void clear(Object tag) {
        // nothing is held per tag: no images are loaded
    }
}
