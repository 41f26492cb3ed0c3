/*
 * Callback interface that passes a single int value to its listener.
 */
package org.lanbenex.qmai.ui.live.Guest.doc;

public interface IntCallback {
    public void onValue(int value);

}
