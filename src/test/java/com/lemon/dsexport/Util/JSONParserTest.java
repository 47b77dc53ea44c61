/*
 * Tests that JSONParser sends requests to the server named by the SERVER_PROPERTY system property
 * instead of the host in the URL, keeping path and query. It also checks that the status and body
 * come back as a two-string array. A JDK HttpServer on a free loopback port echoes each request.
 * The property is set once the server has started and cleared after each test, so other tests see
 * no redirect.
 */
package com.lemon.dsexport.Util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the chosen port is read back from getAddress
        // when the property value is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Answers with the method, path, query and body it got; status 500 for the Fail operation.
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                body.write(b);
            }
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8")).getBytes("UTF-8");
            // Paths ending in /Fail get 500, so one request shows that an error status comes back
            // as the text "500" with the body still returned.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("/Fail") ? 500 : 200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        System.setProperty(JSONParser.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(JSONParser.SERVER_PROPERTY);
        server.stop(0);
    }

    @Test
    public void getAndPostReachTheSetServerWithStatusAndBody() throws Exception {
        JSONParser parser = new JSONParser(RuntimeEnvironment.getApplication());

        String[] get = parser.makeGetRequest("https://service.example/WServices/GenerelService.svc/GetDiscounts?userName=a&password=b");
        assertEquals("200", get[0]);
        // The trailing space is the echo's separator in front of the empty GET body.
        assertEquals("GET /WServices/GenerelService.svc/GetDiscounts?userName=a&password=b ", get[1]);

        String[] post = parser.makePostRequest("https://portal.example/WServices/GenerelService.svc/Fail?page=1", "{\"a\":1}");
        assertEquals("500", post[0]);
        assertEquals("POST /WServices/GenerelService.svc/Fail?page=1 {\"a\":1}", post[1]);
    }

    @Test
    public void withoutTheSettingUrlsGoOutAsWritten() {
        System.clearProperty(JSONParser.SERVER_PROPERTY);
        assertEquals("https://api.wit.ai/", JSONParser.routeUrl("https://api.wit.ai/"));
    }
}
