/*
 * Callback for a scan: scanResult delivers a ZXing Result together with a Bundle, and scanError
 * delivers an exception.
 */
package org.lanbenex.qmai.ui.index.Scan.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

public interface ScanListener
{

    public void scanError(Exception e);

    public void scanResult(Result result, Bundle bundle);

}
