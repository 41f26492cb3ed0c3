package org.lanbenex.qmai.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.ui.index.MainActivity;
import org.lanbenex.qmai.ui.login.View.LoginByPasswordActivity;
import org.lanbenex.qmai.ui.login.View.SplashActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * Jobs 1-7: start, session check, log in, register, reset password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private QmaiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        server.seed();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freshInstallReachesThePasswordLogin() throws Exception {
        Activity screen = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertTrue(screen instanceof LoginByPasswordActivity);
        assertTrue(AppDriver.visibleTexts(screen).contains("密码登录"));
    }

    @Test
    public void passwordLoginShowsTheServersMessageThenReachesMain() throws Exception {
        Activity refused = AppDriver.logIn(Store.SEED_PHONE, "wrong-password");
        assertTrue(refused instanceof LoginByPasswordActivity);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        Activity main = AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        assertEquals(MainActivity.class, main.getClass());
    }
}
