/*
 * The single callback that QuestionListFragment invokes from onDismiss after its dialog closes.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

public interface DismissListener {
    void onDismissed();
}
