/*
 * Reports device-wide download and upload rates about once a second. start posts a message; the
 * Handler samples TrafficStats totals on each dispatch, turns the byte differences since the last
 * sample into text for the SpeedListener, then re-posts itself after 1000 ms until stop clears its
 * queue. The constructor sets the first baseline, so the first reading spans the time since
 * construction.
 */
package org.lanbenex.qmai.helper.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.text.NumberFormat;

public class NetworkSpeedMonitor {

	private long            lastTxBytes;
	private long            lastRxBytes;
	private SpeedListener   listener;
	private Context         context;

	public NetworkSpeedMonitor(Context context, SpeedListener listener) {
		this.context = context;
		this.listener = listener;
		this.lastRxBytes = TrafficStats.getTotalRxBytes();
		this.lastTxBytes = TrafficStats.getTotalTxBytes();
	}

	public void updateSpeed() {
		long nowRxBytes = TrafficStats.getTotalRxBytes();
		long nowTxBytes = TrafficStats.getTotalTxBytes();
		// These deltas read as bytes per second only because samples are 1000 ms apart; an extra
		// call to updateSpeed shortens that interval.
		long netRxSpeed = (nowRxBytes - lastRxBytes);
		long netTxSpeed = (nowTxBytes - lastTxBytes);
		lastRxBytes = nowRxBytes;
		lastTxBytes = nowTxBytes;
		NumberFormat formart = NumberFormat.getNumberInstance();
		formart.setMaximumFractionDigits(2);
		String downloadSpeed;
		if (netRxSpeed > 1024 * 1024) {
			// Dividing as double keeps the fraction, so 1,572,864 bytes shows as "1.5mb/s".
			downloadSpeed = formart.format(netRxSpeed / (1024.0 * 1024)) + "mb/s";
		} else if (netRxSpeed > 1024) {
			downloadSpeed = formart.format(netRxSpeed / 1024.0) + "kb/s";
		} else {
			downloadSpeed = formart.format(netRxSpeed) + "b/s";
		}
		String uploadSpeed;
		if (netTxSpeed > 1024 * 1024) {
			uploadSpeed = formart.format(netTxSpeed / (1024.0 * 1024)) + "mb/s";
		} else if (netTxSpeed > 1024) {
			uploadSpeed = formart.format(netTxSpeed / 1024.0) + "kb/s";
		} else {
			uploadSpeed = formart.format(netTxSpeed) + "b/s";
		}
		notifyListener(downloadSpeed, uploadSpeed);
	}

	private void notifyListener(String downloadSpeed, String uploadSpeed) {
		if (listener == null) {
			return;
		}
		listener.onDownloadSpeed(downloadSpeed);
		listener.onUploadSpeed(uploadSpeed);
	}

	public void start() {
		handler.sendEmptyMessage(0);
	}

	public void stop() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Overriding dispatchMessage means every message, of any what, samples and schedules another,
	 * so each start call adds its own loop.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			updateSpeed();
			sendEmptyMessageDelayed(0, 1000);
		}
	};

	public interface SpeedListener {
		void onDownloadSpeed(String speed);

		void onUploadSpeed(String speed);
	}
}
