/*
 * Hands a stored text to a ResultListener through a Handler: NotifyRunnable sends message 1, and
 * ResultHandler passes text on when that message arrives and a listener is set.
 */
package org.lanbenex.qmai.helper.util;

import android.os.Handler;
import android.os.Message;

public class DelayedNotifier {

	private int				delayMillis	= 500;

	private String			text;
	private ResultListener	listener;
	private NotifyRunnable	notifyRunnable;
	private ResultHandler	handler;

	public DelayedNotifier() {
		this(500);
	}

	public DelayedNotifier(int delayMillis) {
		this.delayMillis = delayMillis;
		notifyRunnable = new NotifyRunnable();
		// The no-argument Handler binds to the constructing thread's Looper, where the listener is
		// then called.
		handler = new ResultHandler();
	}

	private class NotifyRunnable implements Runnable {
		@Override
		public void run() {
			handler.sendMessage(handler.obtainMessage(1));
		}
	}

	public interface ResultListener {
		void onDelayedText(String text);
	}

	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && listener != null) {
				listener.onDelayedText(text);
			}
		}
	}
}
