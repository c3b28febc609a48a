/*
 * Tests HttpPostUtil.post against a local HTTP server started fresh for each test. The server
 * queues each request's method and body and answers with whatever reply the test has set. Each
 * test calls post, waits up to ten seconds for the JSONObject handed to the callback, and then
 * checks both the parsed reply and the form body that reached the server. The reply must be set
 * before post runs, because the handler reads it on the server's own thread.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpPostUtilTest {
    private HttpServer server;
    /**
     * Bounded to 4 entries, which is enough because each test makes one request.
     */
    private final BlockingQueue<String> bodies = new ArrayBlockingQueue<>(4);
    private String reply;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the OS for a free port, so runs never collide; the actual port is read back
        // later with getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so /sdk/active reaches this handler.
        server.createContext("/", exchange -> {
            bodies.add(exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The body has already been consumed at this point, and the content length is the
            // UTF-8 byte count, not the character count.
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so the next test can start its own.
        server.stop(0);
    }

    private JSONObject post(JSONObject params) throws Exception {
        // Capacity 1: results::add serves as the callback, and the test expects exactly one call.
        BlockingQueue<JSONObject> results = new ArrayBlockingQueue<>(1);
        String url = "ws://127.0.0.1:" + server.getAddress().getPort() + "/sdk/active";
        HttpPostUtil.post(url, params, results::add);
        // poll returns null on timeout, and the next assertion turns that into a "no callback"
        // failure instead of a hang.
        JSONObject result = results.poll(10, TimeUnit.SECONDS);
        assertTrue("no callback", result != null);
        return result;
    }

    @Test
    public void postsFormAndHandsTheParsedReply() throws Exception {
        reply = "{\"code\":1,\"data\":{\"uid\":\"42\"}}";
        // The values test encoding: a space must become %20 (not +), & must become %26, and the
        // double 2.0 must arrive as the text 2.0.
        JSONObject params = new JSONObject().put("gameid", "1000101").put("text", "a b&c").put("ver", 2.0);
        JSONObject result = post(params);
        assertEquals(1, result.getInt("code"));
        assertEquals("42", result.getJSONObject("data").getString("uid"));
        // The handler queued the body before it sent the reply, so the body is already present
        // once the callback has fired.
        String body = bodies.poll(1, TimeUnit.SECONDS);
        assertTrue(body, body.startsWith("POST "));
        assertTrue(body, body.contains("gameid=1000101"));
        assertTrue(body, body.contains("text=a%20b%26c"));
        assertTrue(body, body.contains("ver=2.0"));
    }

    @Test
    public void bodyThatIsNotJsonGivesCodeMinus1003() throws Exception {
        // An HTML page cannot be parsed as a JSON object; post is expected to report it as code
        // -1003 with a msg field instead of throwing.
        reply = "<html>oops</html>";
        JSONObject result = post(new JSONObject().put("gameid", "1"));
        assertEquals(-1003, result.getInt("code"));
        assertTrue(result.has("msg"));
    }
}
