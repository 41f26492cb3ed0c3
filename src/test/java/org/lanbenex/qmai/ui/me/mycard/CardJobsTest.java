/*
 * Robolectric tests of the card box screens (sorting, search, incoming requests, the QR code and
 * sharing), each against a fresh local server. Other phones' actions go straight to the server
 * over HTTP: person registers a user and verifies their card, sendCard posts an exchange, and
 * acceptAll accepts the pending requests. call does one sign-in plus one form post. The app is
 * then logged in through AppDriver and driven through its views, and results are read from lists,
 * toasts, dialogs and started intents, and again from the server's endpoints. Server calls that
 * sign in as the app's current user come before AppDriver.logIn or at the end of a test, because,
 * as one test notes, another sign-in ends the device's session.
 */
package org.lanbenex.qmai.ui.me.mycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.AppConstants;
import org.lanbenex.qmai.model.CardlistEntity;
import org.lanbenex.qmai.ui.me.UserAuth.AuthMainActivity;
import org.lanbenex.qmai.ui.me.mycard.card_request.CardRequestActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * Card box, card search, incoming card requests (on cards that other phones exchanged
 * with the user through the server), my QR code, and sharing or saving my card.
 */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    /**
     * Replaced in each setUp and stopped in tearDown, so each test sees only the seeded data and
     * its own additions.
     */
    private QmaiServer server;
    private String host;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // The seed user's id, which is the receiver of cards and the user id in the expected QR
        // links.
        host = server.seed();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cardBoxFromTheMeTabSortsByNameThenCallsMailsAndDeletes() throws Exception {
        person("13800000002", "王芳", "阿里", "wangfang@example.com");
        person("13800000003", "李雷", "北京晨光", "lilei@example.com");
        person("13800000004", "007特工", "军情六处", "bond@example.com");
        // Each person sends a card to the seed user, and the seed user accepts them all over HTTP
        // before the app signs in, so the box opens holding three cards.
        sendCard("13800000002", host);
        sendCard("13800000003", host);
        sendCard("13800000004", host);
        acceptAll(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity main = AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        // From the Me tab, the card entry leads to the card box.
        main.findViewById(R.id.ibntMe).performClick();
        AppDriver.settle(100);
        main.findViewById(R.id.rl_card).performClick();
        Activity box = AppDriver.follow(main);
        assertTrue(box instanceof CardMainActivity);
        assertTrue(AppDriver.visibleTexts(box).contains("名片好友(3/500)"));
        // The index bar stays hidden until the name sort is chosen.
        assertEquals(View.GONE, box.findViewById(R.id.index_bar).getVisibility());

        box.findViewById(R.id.img_sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_name).performClick();
        AppDriver.settle(600);
        assertEquals(View.VISIBLE, box.findViewById(R.id.index_bar).getVisibility());
        // By the pinyin initial of the name; a name without a letter initial goes under "#", last.
        assertEquals(Arrays.asList("李雷", "王芳", "007特工"), names(box, R.id.rv_card_list));

        // After the sort, row 0 is the person with phone 13800000003, so the dial intent carries
        // that number.
        row(box, R.id.rv_card_list, 0).findViewById(R.id.call).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
        row(box, R.id.rv_card_list, 1).findViewById(R.id.email).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The mail intent is wrapped in a chooser, so the real intent is read from its
        // EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:wangfang@example.com", mail.getDataString());

        // Deleting needs no confirm dialog. The wait lets the server call and the list refresh
        // finish.
        row(box, R.id.rv_card_list, 0).findViewById(R.id.delete).performClick();
        AppDriver.settle(600);
        assertEquals(Arrays.asList("王芳", "007特工"), names(box, R.id.rv_card_list));
        assertTrue(AppDriver.visibleTexts(box).contains("名片好友(2/500)"));
        // The server's card box, queried with order_type 0, no longer lists the deleted card.
        assertFalse(call(Store.SEED_PHONE, Store.SEED_PASSWORD, "/users/getUserCardBoxInfo", "order_type", "0").contains("李雷"));
    }

    @Test
    public void cardBoxWithoutAVerifiedCardOffersVerificationInsteadOfSortAndSearch() throws Exception {
        // A new user with no card verification.
        server.addUser("13900000009", "pw13900000009");
        AppDriver.logIn("13900000009", "pw13900000009");
        Activity box = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CardMainActivity.class));
        assertEquals(View.VISIBLE, box.findViewById(R.id.rl_no_auth).getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.ll_list).getVisibility());
        box.findViewById(R.id.img_sort).performClick();
        // The sort button only shows a toast.
        assertEquals("您还未通过名片认证！", ShadowToast.getTextOfLatestToast());
        AppDriver.settle(100);
        box.findViewById(R.id.btn_top_right2).performClick();
        AppDriver.settle(100);
        // The search button starts nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        box.findViewById(R.id.rl_no_auth).performClick();
        // Tapping the no-verification panel leads to the verification screen.
        assertTrue(AppDriver.follow(box) instanceof AuthMainActivity);
    }

    @Test
    public void searchMyCardsFromTheCardBoxFindsByCompanyCallsAndDeletes() throws Exception {
        person("13800000002", "王芳", "阿里", "wangfang@example.com");
        person("13800000003", "李雷", "北京晨光", "lilei@example.com");
        sendCard("13800000002", host);
        sendCard("13800000003", host);
        acceptAll(Store.SEED_PHONE, Store.SEED_PASSWORD);
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity box = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CardMainActivity.class));
        box.findViewById(R.id.btn_top_right2).performClick();
        Activity search = AppDriver.follow(box);
        assertTrue(search instanceof SearchCardActivity);

        // An empty query is not sent.
        search.findViewById(R.id.btn_search).performClick();
        AppDriver.settle(400);
        assertTrue(names(search, R.id.rv_search_list).isEmpty());
        // No toast appears either, so nothing at all happens on an empty query.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_content)).setText("晨光");
        // The wait lets the typed text settle before the search button is tapped.
        AppDriver.settle(100);
        search.findViewById(R.id.btn_search).performClick();
        AppDriver.settle(600);
        // The company text matches only one of the two cards.
        assertEquals(Arrays.asList("李雷"), names(search, R.id.rv_search_list));

        row(search, R.id.rv_search_list, 0).findViewById(R.id.call).performClick();
        assertEquals("tel:13800000003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        row(search, R.id.rv_search_list, 0).findViewById(R.id.email).performClick();
        // On a search row, the email button only shows a toast and starts no mail intent.
        assertEquals("邮件", ShadowToast.getTextOfLatestToast());
        row(search, R.id.rv_search_list, 0).findViewById(R.id.delete).performClick();
        AppDriver.settle(600);
        assertTrue(names(search, R.id.rv_search_list).isEmpty());
        // The server call runs after all UI steps, so its sign-in ends no session that is still
        // needed.
        String left = call(Store.SEED_PHONE, Store.SEED_PASSWORD, "/users/getUserCardBoxInfo", "order_type", "0");
        assertTrue(left.contains("王芳"));
        assertFalse(left.contains("李雷"));
    }

    @Test
    public void cardRequestsFromTheCardBoxAreAcceptedIgnoredAndAllIgnored() throws Exception {
        String[] people = {"赵一", "钱二", "孙三", "周四"};
        // Four users, phones 13800000010 to 13800000013. person must run before sendCard, because
        // sendCard signs in with the "pw" + phone password that person registers.
        for (int i = 0; i < people.length; i++) {
            person("1380000001" + i, people[i], "公司" + i, "p" + i + "@example.com");
            sendCard("1380000001" + i, host);
        }
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity box = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CardMainActivity.class));
        // The request badge counts the four pending requests.
        assertEquals("4", ((TextView) box.findViewById(R.id.tv_request_num)).getText().toString());
        box.findViewById(R.id.rl_card_request).performClick();
        Activity requests = AppDriver.follow(box);
        assertTrue(requests instanceof CardRequestActivity);
        assertTrue(AppDriver.visibleTexts(requests).contains("4条"));
        // Listed in the reverse of the sending order.
        assertEquals(Arrays.asList("周四", "孙三", "钱二", "赵一"), names(requests, R.id.rv_request_list));

        // Accepting row 0 exchanges cards and lowers the shown count from 4 to 3.
        row(requests, R.id.rv_request_list, 0).findViewById(R.id.btn_send_card).performClick();
        AppDriver.settle(600);
        assertEquals("交换名片成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.visibleTexts(requests).contains("3条"));
        // Ignoring the new row 0 leaves the two oldest requests.
        row(requests, R.id.rv_request_list, 0).findViewById(R.id.tv_cancle).performClick();
        AppDriver.settle(600);
        assertEquals("已忽略！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("钱二", "赵一"), names(requests, R.id.rv_request_list));

        // Ignore-all clears the rest on screen and on the server.
        requests.findViewById(R.id.btn_top_right2).performClick();
        AppDriver.settle(600);
        assertTrue(AppDriver.visibleTexts(requests).contains("0条"));
        assertTrue(names(requests, R.id.rv_request_list).isEmpty());
        // Ignore-all ignored the requests shown, so they do not come back.
        assertTrue(call(Store.SEED_PHONE, Store.SEED_PASSWORD, "/users/getUserCardRequestList", "page_num", "1")
                .contains("\"cardlist\":[]"));
        // The accepted card is in the box and the ignored one is not.
        String cards = call(Store.SEED_PHONE, Store.SEED_PASSWORD, "/users/getUserCardBoxInfo", "order_type", "0");
        assertTrue(cards.contains("周四"));
        assertFalse(cards.contains("孙三"));
    }

    @Test
    public void cardRequestsPageOnWithTheirActivitiesAndNeedMyVerifiedCard() throws Exception {
        // Eleven requests, phones 13800000110 to 13800000120. Only the first names an activity
        // (1001), and these use cx_resource 0, where sendCard uses 1.
        for (int i = 0; i < 11; i++) {
            person("138000001" + (10 + i), "请求" + i, "公司" + i, "p" + i + "@example.com");
            call("138000001" + (10 + i), "pw138000001" + (10 + i), "/users/exchangeUserCard", "f_userid", host,
                    "activityid", i == 0 ? "1001" : "", "cx_type", "0", "cx_resource", "0");
        }
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        // The request count is passed in as a string extra.
        Activity requests = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CardRequestActivity.class)
                .putExtra("request_size", "11"));
        // Fetching row 10 lays the list out down to the end of the first page. The 1200 ms wait
        // lets the next page's load finish.
        row(requests, R.id.rv_request_list, 10);
        AppDriver.settle(1200);
        // The second page brings the last request and, after it, the row of the requests' activities.
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) requests.findViewById(R.id.rv_request_list)).getAdapter()).getData();
        // 11 request rows plus one row of activities gives 12.
        assertEquals(12, rows.size());
        // The activities row holds its own nested list. Its first entry is the seeded event.
        RecyclerView acts = row(requests, R.id.rv_request_list, 11).findViewById(R.id.rv_list);
        assertEquals("产品发布会直播", ((TextView) acts.getChildAt(0).findViewById(R.id.tv_act_name)).getText().toString());

        // A request answered meanwhile on another device is gone from the server. (Signing in there
        // would end this device's session, so the answer is set in the server's state.)
        int answered = ((CardlistEntity) rows.get(0)).getExchangeid();
        synchronized (server.store()) {
            for (Store.Exchange exchange : server.store().exchanges) {
                if (exchange.id == answered) {
                    exchange.state = 1;
                }
            }
        }
        row(requests, R.id.rv_request_list, 0).findViewById(R.id.tv_cancle).performClick();
        AppDriver.settle(600);
        assertEquals("名片或名片请求不存在", ShadowToast.getTextOfLatestToast());
        // rows is the adapter's own data list, so the failed ignore left the row in place.
        assertEquals(12, rows.size());

        // Someone without a verified card is asked to verify it before accepting.
        String newcomer = server.addUser("13900000009", "pw13900000009");
        person("13900000008", "韩梅梅", "晨光", "hmm@example.com");
        sendCard("13900000008", newcomer);
        // The app logs in again, now as the newcomer.
        AppDriver.logIn("13900000009", "pw13900000009");
        Activity mine = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CardRequestActivity.class));
        row(mine, R.id.rv_request_list, 0).findViewById(R.id.btn_send_card).performClick();
        AppDriver.settle(400);
        // Accepting opens a dialog whose text asks for card verification, instead of exchanging
        // cards.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString().contains("认证名片"));
        // The request stays pending on the server.
        assertTrue(call("13900000009", "pw13900000009", "/users/getUserCardRequestList", "page_num", "1").contains("韩梅梅"));
    }

    @Test
    public void myQrCodeFromTheCardBoxReadsBackAsMyCardLink() throws Exception {
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity box = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CardMainActivity.class));
        box.findViewById(R.id.iv_qrcode).performClick();
        Activity qr = AppDriver.follow(box);
        assertTrue(qr instanceof BigQRcodeActivity);
        // The QR image decodes to USER_QR_FORMAT filled with the seed user's id.
        assertEquals(String.format(AppConstants.USER_QR_FORMAT, host), decode(qr.findViewById(R.id.qr_img)));
        qr.findViewById(R.id.root).performClick();
        // A tap anywhere on the root closes the screen.
        assertTrue(qr.isFinishing());

        // Opened without a user id, the screen closes at once.
        assertTrue(AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), BigQRcodeActivity.class)).isFinishing());
    }

    /**
     * Native graphics mode gives bitmaps real pixel data, which the QR decoding and the saved JPEG
     * below rely on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareMyCardAsAnImageOrSaveItToPictures() throws Exception {
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity box = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CardMainActivity.class));
        box.findViewById(R.id.iv_share).performClick();
        Activity share = AppDriver.follow(box);
        assertTrue(share instanceof ShareCardActivity);
        // The share card shows the seed user's card fields.
        assertTrue(AppDriver.visibleTexts(share).containsAll(Arrays.asList("王主播", "前麦主播", "前麦科技", "主播")));
        assertEquals(String.format(AppConstants.CARD_QRCODE_FORMAT, host), decode(share.findViewById(R.id.iv_qrcode)));

        share.findViewById(R.id.wechat).performClick();
        // By default the share reports that the chat app is missing.
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        AppDriver.settle(100);
        // The installed flag is set back in finally, so a failure here does not leave it on for
        // later tests.
        WXAPIFactory.setWXAppInstalled(true);
        try {
            share.findViewById(R.id.wechat).performClick();
            AppDriver.settle(800);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        } finally {
            WXAPIFactory.setWXAppInstalled(false);
        }

        // Storage permissions are granted before saving, so the image file can be written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        share.findViewById(R.id.save).performClick();
        AppDriver.settle(400);
        assertEquals("已保存到您的相册~", ShadowToast.getTextOfLatestToast());
        // The file name is the card's name plus a fixed suffix. length() is 0 for a missing file,
        // so this also checks that the file exists.
        assertTrue(new File(AnyRTCApplication.getCardPath(), "王主播的名片.jpg").length() > 0);
    }

    // ---- the screens' lists ----

    private static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Exact 1080x4000 specs make the list lay out and bind its rows. A position that is still
        // not laid out gives a NullPointerException below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the QR code that the image view shows. */
    private static String decode(ImageView view) throws Exception {
        // Expects a BitmapDrawable, and throws ClassCastException for any other drawable.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Reads width*height ARGB pixels, then ZXing binarizes them and decodes. A
        // NotFoundException is thrown when no QR code is found.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The names on the list's card rows, top to bottom. */
    private static List<String> names(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        List<String> names = new ArrayList<>();
        // Goes over every adapter item. Rows without a name view, such as the activities row, are
        // skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = row(screen, listId, i).findViewById(R.id.tv_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    // ---- server state through its endpoints, as another phone would set it ----

    /** A user with a verified card; the password is "pw" + phone. */
    private void person(String phone, String name, String company, String email) throws Exception {
        // The password is always "pw" + phone, which sendCard and the tests rely on.
        server.addUser(phone, "pw" + phone);
        // Verifies the card with the given fields, a fixed position and the phone as the card's
        // number.
        call(phone, "pw" + phone, "/users/userCardAuth", "card_name_cn", name, "card_company", company,
                "card_position", "经理", "card_cellphone", phone, "card_email", email);
    }

    private void sendCard(String phone, String toUserid) throws Exception {
        // A plain exchange with no activity, sent with cx_resource 1.
        call(phone, "pw" + phone, "/users/exchangeUserCard", "f_userid", toUserid, "activityid", "", "cx_type", "0",
                "cx_resource", "1");
    }

    private void acceptAll(String phone, String password) throws Exception {
        // Pulls every exchangeid out of the JSON text of one page of up to 50 requests, then
        // accepts each with cx_state 1.
        Matcher ids = Pattern.compile("\"exchangeid\":(\\d+)")
                .matcher(call(phone, password, "/users/getUserCardRequestList", "page_num", "1", "page_size", "50"));
        while (ids.find()) {
            call(phone, password, "/users/processExchangeCardRequest", "exchangeid", ids.group(1), "cx_state", "1");
        }
    }

    /** Signs in as the phone's owner, then posts the form to the path with that session. */
    private String call(String phone, String password, String path, String... form) throws Exception {
        // The sign-in sends the password as lowercase MD5 hex, two digits per byte (for example,
        // byte 0x0a becomes "0a").
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }
        HttpURLConnection signin = post("/users/signin", null, "cellphone", phone, "u_password", md5.toString());
        // Keeps only the name=value part of the first Set-Cookie header, such as "a=b" from "a=b;
        // Path=/". This throws NullPointerException when no cookie is returned.
        String cookie = signin.getHeaderField("Set-Cookie").split(";")[0];
        return read(post(path, cookie, form));
    }

    /**
     * Returns the connection after the response has arrived, so callers can read headers or the
     * body.
     */
    private HttpURLConnection post(String path, String cookie, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // form alternates names and values. Values are URL-encoded, so ("k", "a b") gives "k=a+b".
        // An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The sign-in itself is posted with no cookie.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Sends the request and waits for the status, so the response headers are ready once this
        // returns.
        c.getResponseCode();
        return c;
    }

    private static String read(HttpURLConnection c) throws Exception {
        // The "\A" delimiter reads the whole body as one token, and an empty body gives "".
        // getInputStream throws an IOException on an error status.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
