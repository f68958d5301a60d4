package com.zw.xiyou.yinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.pay.Order;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.GameBackend;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * A pay request in the form the scripts send. Amount 600 is checked below as price 6, and
     * svrNo 7 shows in the backend's order-number prefix "P687-".
     */
    private static final String ORDER = "{\"platform\":2,\"game_id\":1,\"sdk\":58,\"productName\":\"60元宝\","
            + "\"productId\":3,\"orderId\":\"g-1\",\"svrNo\":7,\"amount\":600,\"token\":\"tk\"}";
    private final HuoUnionHelper sdk = HuoUnionHelper.getInstance();
    private String backend;
    private Activity activity;

    @Before
    public void start() throws Exception {
        // A new server for each test, but the backend's order counter is static and shared, so
        // order numbers keep climbing across tests; only the prefix is checked.
        backend = GameBackend.start(0);
        System.setProperty("backend.url", backend);
        // Resets the bridge's last script to an empty string, so a script left over from an
        // earlier test cannot satisfy scriptIs.
        Cocos2dxJavascriptJavaBridge.evalString("");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void loginSendsEachCuidToTheScriptsAndToastsARefusal() throws Exception {
        // The backend answers "cuid" plus the userid, so u1 becomes "cuidu1", which reaches
        // sendToken as a quoted string.
        Utils.loginHttp(activity, "token-1", "u1");
        assertTrue(scriptIs("sendToken(\"cuidu1\")"));
        Utils.loginHttp(activity, "token-2", "u2");
        assertTrue(scriptIs("sendToken(\"cuidu2\")"));
        // An empty token makes the backend answer 1003 "token invalid", which shows as a toast
        // after the "登录失败！" prefix.
        Utils.loginHttp(activity, "", "u3");
        assertTrue(waitFor(() -> "登录失败！token invalid".equals(ShadowToast.getTextOfLatestToast())));
        // The port was just released and nothing listens there, so the connection fails and the
        // toast carries "网络异常,msg:-1".
        System.setProperty("backend.url", "http://127.0.0.1:" + closedPort() + "/p68");
        Utils.loginHttp(activity, "token-4", "u4");
        assertTrue(waitFor(() -> "登录失败！网络异常,msg:-1".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void payHandsTheBackendsOrderToTheSdkAndReportsARefusal() throws Exception {
        // Saved so that a new order can be detected by identity, since the singleton may already
        // hold one from an earlier test.
        Order before = sdk.getLastOrder();
        Utils.gamePay(activity, ORDER);
        assertTrue(waitFor(() -> sdk.getLastOrder() != before));
        Order order = sdk.getLastOrder();
        assertEquals(6f, order.getProductPrice(), 0f);
        // The expected product id carries the amount 600, not the request's productId 3.
        assertEquals("yh600", order.getProductId());
        assertTrue(order.getCpOrderId().startsWith("P687-"));
        // The whole order JSON goes unchanged into the SDK order's ext.
        assertEquals(ORDER, order.getExt());
        // With the token emptied, CreateOrder refuses with 1003, reported to the scripts as
        // isPaySuccess(false).
        Utils.gamePay(activity, ORDER.replace("\"tk\"", "\"\""));
        assertTrue(scriptIs("isPaySuccess(false)"));
    }

    @Test
    public void signedPostAndItsFailures() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("token", "tk");
        map.put("svrNo", 1);
        // The doubled slash still matches, because the backend checks only how the path ends.
        // addToken true sends the token header that CreateOrder compares with the body's token,
        // and svrNo 1 gives an order number starting "P681-".
        assertTrue(post(true, backend + "//uc/pay/CreateOrder", map).contains("\"orderNo\":\"P681-"));
        // Without the header the token check fails with 1003, yet the answer is still HTTP 200 and
        // reaches onSuccess.
        assertTrue(post(false, backend + "//uc/pay/CreateOrder", map).contains("\"code\":1003"));
        // An empty map goes to onFail with "map is null !!!".
        assertEquals("fail map is null !!!", post(true, backend + "//uc/pay/CreateOrder", new HashMap<>()));
        // A path the backend does not know gets a 404, reported through onFail with the status
        // code.
        assertEquals("fail http fail,errCode=404", post(true, backend + "//uc/none", map));
        assertEquals("fail 网络异常,msg:-1", post(true, "http://127.0.0.1:" + closedPort() + "/p68", map));
        // Pins getMD5 to 32 lowercase hex characters for a fixed input.
        assertEquals("07ae153a4f9e087201edbdd5a4c12d5e", HttpUtils.getMD5("a27"));
    }

    @Test
    public void a1002AnswerAsksAgainAndAnAnswerThatIsNotJsonFails() throws Exception {
        // Counts requests so the server answers by position. Requests 0 and 2 get code 1002,
        // requests 1 and 3 get success, and from request 4 on the answer is the non-JSON "busy".
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            int n = requests.getAndIncrement();
            byte[] answer = (n > 3 ? "busy" : n % 2 == 0 ? "{\"code\":1002,\"msg\":\"again\"}"
                    : "{\"code\":0,\"msg\":\"ok\",\"data\":{\"cuid\":\"c2\",\"orderNo\":\"o2\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        // Every path reaches this server's single context.
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/p68");
        // Request 0 answers 1002, so login must ask again; request 1 succeeds with cuid c2.
        Utils.loginHttp(activity, "tk", "u1");
        assertTrue(scriptIs("sendToken(\"c2\")"));
        // Requests 2 (1002) and 3 (success with orderNo o2) serve this pay, so the order id is the
        // server's o2.
        Utils.gamePay(activity, ORDER);
        assertTrue(waitFor(() -> sdk.getLastOrder() != null && "o2".equals(sdk.getLastOrder().getCpOrderId())));
        // Four requests in all shows that each 1002 led to exactly one more attempt.
        assertEquals(4, requests.get());
        // Request 4 gets "busy", which is not JSON, and the pay is reported to the scripts as
        // failed.
        Utils.gamePay(activity, ORDER);
        assertTrue(scriptIs("isPaySuccess(false)"));
    }

    private static int closedPort() throws Exception {
        // Binds port 0 to get a free port, then closes the socket so that nothing listens there.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Turns the callback into a return value: whichever callback fires first is returned, with
     * failures marked "fail ". If no callback comes within 10 seconds, the result is null.
     */
    private static String post(boolean addToken, String url, Map<String, Object> map) throws InterruptedException {
        BlockingQueue<String> result = new LinkedBlockingQueue<>();
        HttpUtils.HttpPostRequest(addToken, url, map, new HttpListener() {
            @Override
            public void onSuccess(String res) {
                result.add(res);
            }

            @Override
            public void onFail(String msg) {
                result.add("fail " + msg);
            }
        });
        return result.poll(10, TimeUnit.SECONDS);
    }

    private static boolean scriptIs(String script) throws InterruptedException {
        return waitFor(() -> script.equals(Cocos2dxJavascriptJavaBridge.getLastScript()));
    }

    /** Runs what the app posts to its main thread until the condition holds. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 seconds,
        // checking the condition before each round.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checks once more after the last round, so a condition met during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }
}
