/*
 * Abstract base whose four handlers do nothing, so subclasses override only the events they need.
 */
package org.lanbenex.qmai.ui.live.YuGao;

public abstract class PredictingListenerAdapter {
	public void onClosed() {
	}

	public void onAmountChanged(String fromId, double amount) {
	}

	public void onItemUpdated(String userid, long money, double rate) {
	}

	public void onReset() {
	}

}
