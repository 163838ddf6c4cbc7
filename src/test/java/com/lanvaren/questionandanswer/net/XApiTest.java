/*
 * Sends one real request through APPService.getHotSearchList, XApi's API and scheduler
 * transformers and an ApiSubscriber. The server is a loopback HttpServer that returns the JSON
 * body the test puts in reply. A 200 with a non-empty list reaches onNext. An empty list, a 401,
 * any other code and a body that does not parse each reach onFail, as NoDataError,
 * LoginElsewhereError, BusinessError carrying msg, and ParseError respectively.
 */
package com.lanvaren.questionandanswer.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.ui.found.bean.HotWordBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The envelope check every request goes through: APPService, XApi's transformers and
 * ApiSubscriber against a server that answers one fixed body.
 */
@RunWith(RobolectricTestRunner.class)
public class XApiTest {
    private HttpServer server;
    private String reply;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and BASE_URL is then pointed at that port on
        // 127.0.0.1.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The handler reads reply when a request arrives, so request() must set it before
            // subscribing.
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // The length sent is the UTF-8 byte count, which differs from the character count for
            // the Chinese text in the bodies.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        APPApi.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * One-slot arrays let the anonymous subscriber store results that the test reads after the
     * wait.
     */
    private final HotWordBean[] received = new HotWordBean[1];
    private final NetError[] failed = new NetError[1];

    private void request(String body) throws Exception {
        reply = body;
        CountDownLatch done = new CountDownLatch(1);
        APPApi.getHttpService().getHotSearchList("1", "t")
                .compose(XApi.<HotWordBean>getApiTransformer())
                .compose(XApi.<HotWordBean>getScheduler())
                .subscribe(new ApiSubscriber<HotWordBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        failed[0] = error;
                        done.countDown();
                    }

                    @Override
                    public void onNext(HotWordBean bean) {
                        received[0] = bean;
                        done.countDown();
                    }
                });
        // Delivery may go through the main looper, which Robolectric runs only when idled, so the
        // loop idles it and waits 20 ms at a time, giving up after 10 s.
        for (long end = System.currentTimeMillis() + 10000; done.getCount() > 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(20, TimeUnit.MILLISECONDS);
        }
        // A timeout fails with this message instead of leaving both slots null for the test to
        // misread.
        assertEquals("no reply delivered", 0, done.getCount());
    }

    @Test
    public void successDeliversTheData() throws Exception {
        request("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"sh_id\":1,\"sh_content\":\"设计\",\"sh_count\":\"3\"}]}");
        assertNull(failed[0]);
        assertEquals("设计", received[0].data.get(0).sh_content);
    }

    @Test
    public void emptyListIsNoData() throws Exception {
        request("{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        // A 200 code with an empty data list counts as a failure, not as a success.
        assertEquals(NetError.NoDataError, failed[0].getType());
    }

    @Test
    public void replacedTokenIsLoginElsewhere() throws Exception {
        // A 401 code maps to LoginElsewhereError.
        request("{\"code\":401,\"msg\":\"请重新登录\"}");
        assertEquals(NetError.LoginElsewhereError, failed[0].getType());
    }

    @Test
    public void otherCodeCarriesTheServersMessage() throws Exception {
        request("{\"code\":500,\"msg\":\"余额不足\",\"data\":[]}");
        assertEquals(NetError.BusinessError, failed[0].getType());
        assertEquals("余额不足", failed[0].getMessage());
    }

    @Test
    public void malformedReplyIsParseError() throws Exception {
        // An object where a list is expected fails as a parse error.
        request("{\"code\":200,\"data\":{\"not\":\"a list\"}}");
        assertEquals(NetError.ParseError, failed[0].getType());
    }
}
