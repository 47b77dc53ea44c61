// Stand-in for the company's web service transport (a WCF-style JSON service): the HTTP plumbing of
// the test server in this folder - query parsing, body reading and JSON answers - on the JDK's
// com.sun.net.httpserver, with Gson for JSON.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** One request: operation name, query parameters (names without regard to case) and JSON body. */
final class Http {

    final String method;
    final String path;
    final String op;
    final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final JsonElement body;

    Http(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getRawPath();
        op = decode(path.substring(path.lastIndexOf('/') + 1));
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String part : raw.split("&")) {
                if (part.isEmpty()) {
                    continue;
                }
                int eq = part.indexOf('=');
                String name = decode(eq < 0 ? part : part.substring(0, eq));
                // the first value wins, like the service reads its method arguments
                query.putIfAbsent(name, eq < 0 ? "" : decode(part.substring(eq + 1)));
            }
        }
        body = parseBody(ex.getRequestBody());
    }

    private static JsonElement parseBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String text = buf.toString(StandardCharsets.UTF_8.name()).trim();
        if (text.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The query value, or "" when absent. */
    String q(String name) {
        String v = query.get(name);
        return v == null ? "" : v;
    }

    int qInt(String name, int dflt) {
        try {
            return Integer.parseInt(q(name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The body as an object ({} when it is no object). */
    JsonObject obj() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** A comma list from the query, trimmed, without empty parts. */
    List<String> list(String name) {
        return split(q(name));
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- small JSON readers shared by the handlers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Double num(JsonObject o, String key) {
        return num(str(o, key));
    }

    static Double num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String key) {
        return str(o, key).equalsIgnoreCase("true");
    }

    /** "/Date(1500000000000)/" or "/Date(1500000000000+0530)/" to epoch ms, or null. */
    static Long wcfDate(String s) {
        int a = s.indexOf('('), b = s.indexOf(')');
        if (a < 0 || b < a) {
            return null;
        }
        String v = s.substring(a + 1, b);
        int sign = Math.max(v.lastIndexOf('+'), v.lastIndexOf('-'));
        if (sign > 0) {
            v = v.substring(0, sign);
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String wcfDate(long ms) {
        return "/Date(" + ms + ")/";
    }

    static double round2(double d) {
        return Math.round(d * 100.0) / 100.0;
    }
}
