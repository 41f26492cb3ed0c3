/*
 * Generic callback: onResult receives a typed value, and onFinish takes no arguments.
 */
package org.lanbenex.qmai.ui.live.YuGao;

public interface PredictingListener <T>{
	void onResult(T obj);

	void onFinish();
}
