/*
 * Tests the request layer against a JDK HttpServer on a free loopback port, whose handler answers
 * every path with status 200 and the current body field. execute sends through RequestExecutor and
 * spins the Robolectric main looper until the subscriber reports. The UserInfoRequest test instead
 * runs NoHttp synchronously on the test thread and checks what lands in SharedPrefs.
 */
package org.lanbenex.qmai.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Requests through RequestExecutor and UserInfoRequest against a small HTTP server inside the test.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestExecutorTest {

    private HttpServer server;
    /**
     * The handler reads this at each request, so a test must set it before sending.
     */
    private String body;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. url reads the port back, so a restarted server
        // gets a new address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/users/getUserSelfInfo";
    }

    /** Runs the request through RequestExecutor.execute and waits for the subscriber's answer. */
    private Object[] execute(String url) throws InterruptedException {
        // Index 0 receives the bean on success and index 1 the error on failure, and the loop
        // below stops when either is set.
        final Object[] outcome = new Object[2];
        RequestExecutor.getInstance().execute(new GsonRequest<>(url, SelfInfoBean.class),
                new SimpleSubscriber<Response<SelfInfoBean>>() {
                    @Override
                    public void onSuccess(Response<SelfInfoBean> response) {
                        outcome[0] = response.get();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        outcome[1] = t;
                    }
                });
        // Waits up to 250 rounds of 20 ms, about 5 seconds. It idles the main looper each round so
        // that callbacks posted to it run.
        for (int i = 0; i < 250 && outcome[0] == null && outcome[1] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void successGivesTheBean() throws Exception {
        body = "{\"code\":200,\"message\":\"ok\",\"userinfo\":{\"userid\":\"42\",\"u_nickname\":\"小明\"}}";
        Object[] outcome = execute(url());
        SelfInfoBean bean = (SelfInfoBean) outcome[0];
        assertEquals(200, bean.getCode());
        assertEquals("小明", bean.getUserinfo().getU_nickname());
        assertNull(outcome[1]);
    }

    @Test
    public void failuresGiveTheirErrorTypeAndToast() throws Exception {
        // Stopping the server first makes the connection fail, which should arrive as a
        // NetworkError along with its toast.
        server.stop(0);
        Object[] refused = execute(url());
        assertTrue(String.valueOf(refused[1]), refused[1] instanceof NetworkError);
        assertEquals("网络好像不太给力哦", ShadowToast.getTextOfLatestToast());

        // Starts a second server on a new port; the @After method stops this one.
        startServer();
        // The JSON is truncated, so parsing fails with JsonSyntaxException.
        body = "{\"code\":200,\"userinfo\":";
        Object[] badJson = execute(url());
        assertTrue(String.valueOf(badJson[1]), badJson[1] instanceof JsonSyntaxException);
        assertEquals("数据解析出了点问题哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userInfoRequestSavesTheBodyOn200And225Only() {
        String saved = "{\"code\":225,\"userinfo\":{\"userid\":\"7\"}}";
        body = saved;
        NoHttp.startRequestSync(new UserInfoRequest<>(url(), SelfInfoBean.class));
        assertEquals(saved, SharedPrefs.getString("userdata"));

        body = "{\"code\":203,\"message\":\"密码错误\",\"userinfo\":{\"userid\":\"8\"}}";
        // A 203 answer is still parsed and returned, but the saved value stays the earlier 225
        // body.
        Response<SelfInfoBean> refused = NoHttp.startRequestSync(new UserInfoRequest<>(url(), SelfInfoBean.class));
        assertEquals(203, refused.get().getCode());
        assertEquals(saved, SharedPrefs.getString("userdata"));

        body = "{\"code\":200,\"userinfo\":{\"userid\":\"9\"}}";
        NoHttp.startRequestSync(new UserInfoRequest<>(url(), SelfInfoBean.class));
        // body now holds the 200 text, which must replace the stored one.
        assertEquals(body, SharedPrefs.getString("userdata"));
    }
}
