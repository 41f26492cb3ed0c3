package org.lanbenex.qmai.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * Jobs 9, 19-26, 35 (host side) and 63: go live, create, host, chat, lines, questions, tips, end.
 */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {

    private QmaiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        server.seed();
        AnyRTCApplication.coverBucketUrl = server.getBaseUrl() + "/" + AnyRTCApplication.coverBucket + "/";
        org.robolectric.shadows.ShadowLog.stream = System.out; com.alibaba.sdk.android.oss.common.OSSLog.enableLog();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void liveButtonOpensCreateLive() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity main = AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        main.findViewById(R.id.ibntLive).performClick();
        Activity next = AppDriver.follow(main);
        System.out.println("next: " + next + " toast " + ShadowToast.getTextOfLatestToast());
        System.out.println(AppDriver.visibleTexts(next));
        ((android.widget.EditText) next.findViewById(R.id.et_title)).setText("新品发布");
        ((android.widget.EditText) next.findViewById(R.id.et_summy)).setText("简介");
        ((android.widget.EditText) next.findViewById(R.id.et_money)).setText("12.5");
        next.findViewById(R.id.btn_start_live).performClick();
        AppDriver.settle(300);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d);
        if (d != null && d.findViewById(R.id.btn_net_ok) != null) { long t0=System.currentTimeMillis(); d.findViewById(R.id.btn_net_ok).performClick(); System.out.println("click took " + (System.currentTimeMillis()-t0) + " latest " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " toast " + ShadowToast.getTextOfLatestToast()); }
        Activity host = AppDriver.follow(next);
        System.out.println("host: " + host + " toast " + ShadowToast.getTextOfLatestToast());
        AppDriver.settle(6000);
        System.out.println(AppDriver.visibleTexts(host));
    }
}
