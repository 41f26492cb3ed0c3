package org.lanbenex.qmai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.lanbenex.qmai.database.DocDao;
import org.lanbenex.qmai.ui.login.View.LoginByPasswordActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import qmai.server.QmaiServer;

/**
 * Runs the app as Android would under Robolectric: starts the server stand-in on this machine and
 * points the app's server setting at it, opens each activity the app starts, and lets the main
 * looper and the request threads settle in between.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the server stand-in on a free port and points every address setting of the app at it. */
    public static QmaiServer startServer() throws Exception {
        // Library state kept in statics outlives a test: a ButterKnife click turns clicks off until a
        // runnable it posts turns them on again, FileProvider keeps the roots of the first test's
        // data folder, the live SDK stand-in keeps its rooms with the kits a test left in them, and
        // the WeChat stand-in whether a test made WeChat installed; DocDao keeps the database
        // helper of the first test's application.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        Field fileRoots = FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((Map<?, ?>) fileRoots.get(null)).clear();
        Field liveRooms = Class.forName("org.anyrtc.rtmpc_hybrid.RTMPCRoom").getDeclaredField("ROOMS");
        liveRooms.setAccessible(true);
        ((Map<?, ?>) liveRooms.get(null)).clear();
        Field docHelper = DocDao.class.getDeclaredField("sharedHelper");
        docHelper.setAccessible(true);
        docHelper.set(null, null);
        WXAPIFactory.setWXAppInstalled(false);
        QmaiServer server = new QmaiServer(0).start();
        String base = server.getBaseUrl();
        AnyRTCApplication.serverUrl = base;
        AnyRTCApplication.shareUrl = base;
        AnyRTCApplication.ossEndpoint = base + "/oss";
        AnyRTCApplication.staticBucketUrl = base + "/qmaistaic/";
        AnyRTCApplication.sampleBucketUrl = base + "/sample-bucket/";
        AnyRTCApplication.appStaticUrl = base + "/app-static/";
        AnyRTCApplication.coverBucketUrl = base + "/" + AnyRTCApplication.coverBucket + "/";
        AnyRTCApplication.cdnUrl = base + "/";
        AnyRTCApplication.recordUrl = base;
        AnyRTCApplication.docsUrl = base;
        return server;
    }

    /** Logs in through the password login screen, as a person would, and returns the screen it reaches. */
    public static Activity logIn(String phone, String password) throws Exception {
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginByPasswordActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return follow(login);
    }

    /** Idles the main looper for about the given time, so that request threads can answer. */
    public static void settle(int millis) throws InterruptedException {
        for (int waited = 0; waited <= millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the activity of the intent, then each activity that it and its followers start, up to
     * the first intent that names no screen of the app (a system or library window over it).
     */
    public static Activity open(Intent intent) throws Exception {
        Activity current = null;
        while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().startsWith("org.lanbenex.")) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(type, intent).setup().get();
            settle(600);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return current;
    }

    /** Follows the activities that the given one has started since it was opened. */
    public static Activity follow(Activity from) throws Exception {
        settle(600);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? from : open(next);
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Lets the given time pass on the main looper's clock as well as in real time, so that delayed
     * posts (postDelayed, timers) run and request threads can answer.
     */
    public static void pass(int millis) throws InterruptedException {
        for (int waited = 0; waited <= millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person sees in a dialog, in layout order. */
    public static List<String> visibleTexts(android.app.Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }
}
