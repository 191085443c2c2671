/*
 * Checks what loading the plug-in sets up: the binder type, the host as x.app(), the shared HTTP
 * client's retry interceptor and 30-second read timeout, and the configured SDK url. It also
 * checks the blank user after initChannel, and counts how many times the client calls a local
 * server that fails on purpose.
 */
package cc.sylerel.extend1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.dkmhttp.Request;
import cc.sylerel.framework.dkmhttp.Response;
import cc.sylerel.framework.httputil.Intercepter.RetryIntercepter;
import cc.sylerel.framework.httputil.OkHttpUtils;
import cc.sylerel.framework.utils.x;
import cc.sylerel.publicclass.dkm.UserInfoOperateCls;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class MainAppTest extends PluginTestBase {

    @Test
    public void startRegistersTheBinderAndSetsUpContextClientAndConfig() {
        assertTrue(plugin instanceof PublicImpl);
        assertSame(host, x.app());
        // The retry interceptor has to be the client's first interceptor.
        assertTrue(OkHttpUtils.getClient().interceptors().get(0) instanceof RetryIntercepter);
        assertEquals(30_000, OkHttpUtils.getClient().readTimeoutMillis());
        // Matches the address of the local test server, with the trailing "/" that the endpoint
        // joins rely on.
        assertEquals("http://127.0.0.1:18080/", AkSDKConfig.getInstance().getSdkUrl());
    }

    @Test
    public void initChannelReadiesABlankUser() throws Exception {
        plugin.initChannel();
        assertEquals("", UserInfoOperateCls.getInstance().getLoginUserInfo().getUserId());
    }

    @Test
    public void theClientRetriesAFailedCallUpToThreeTimes() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer flaky = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        flaky.createContext("/", exchange -> {
            int hit = hits.incrementAndGet();
            // Only the third hit on /third succeeds. Every other request gets a 503 with no body,
            // which is what -1 means.
            boolean ok = exchange.getRequestURI().getPath().equals("/third") && hit == 3;
            exchange.sendResponseHeaders(ok ? 200 : 503, -1);
            exchange.close();
        });
        flaky.start();
        try {
            String base = "http://127.0.0.1:" + flaky.getAddress().getPort();
            try (Response response = call(base + "/third")) {
                assertEquals(200, response.code());
                // Three hits in all: two 503s, each retried, then the 200 on the third.
                assertEquals(3, hits.get());
            }
            // The counter is reset so the second case counts only its own hits.
            hits.set(0);
            try (Response response = call(base + "/never")) {
                // /never always fails, so the caller gets the last 503 after one call plus three
                // retries, four hits in all.
                assertEquals(503, response.code());
                assertEquals(4, hits.get());
            }
        } finally {
            flaky.stop(0);
        }
    }

    private static Response call(String url) throws Exception {
        // execute runs synchronously on the test thread, through the client's interceptors, so the
        // retries finish before the response returns.
        return OkHttpUtils.getClient().newCall(new Request.Builder().url(url).build()).execute();
    }
}
