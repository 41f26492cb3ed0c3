/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package org.lanbenex.qmai.ui.live.chat;

public interface ChatFragmentBase {
}
