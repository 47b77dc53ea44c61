/*
 * Wraps HttpURLConnection for GET and POST. Both public methods go through request, which first
 * passes the URL through routeUrl, then writes the JSON body when there is one, and reads the
 * reply from the input stream or the error stream. Failures are caught inside request, so callers
 * must check the status text for "0" rather than expect an exception.
 */
package com.lemon.dsexport.Util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the app's requests. Each request returns {HTTP status as text, response body}; a request
 * that gets no answer gives status "0" and an empty body.
 */
public class JSONParser {

    /**
     * The server setting: a JVM system property naming an origin such as http://127.0.0.1:8080.
     * When set, each request goes there in place of the scheme, host and port its URL names.
     */
    public static final String SERVER_PROPERTY = "dsexport.server";

    private final Context context;

    public JSONParser(Context context) {
        this.context = context;
    }

    /**
     * The URL with its scheme, host and port replaced by the server setting, or unchanged when
     * the setting is unset.
     */
    public static String routeUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty() || url == null) {
            return url;
        }
        server = server.trim();
        // The trailing slash is stripped because the kept part already starts with '/', and
        // keeping both would give "//".
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int schemeEnd = url.indexOf("://");
        // A URL with no "://" has no origin to replace, so it goes through unchanged.
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        int queryStart = url.indexOf('?', schemeEnd + 3);
        if (pathStart < 0 || (queryStart >= 0 && queryStart < pathStart)) {
            pathStart = queryStart;
        }
        return pathStart < 0 ? server : server + url.substring(pathStart);
    }

    /** GET of the URL, whose parameters are all in its query string. */
    public String[] makeGetRequest(String url) throws IOException {
        return request(url, null);
    }

    /** POST of the JSON text to the URL. */
    public String[] makePostRequest(String url, String json) throws IOException {
        return request(url, json);
    }

    private String[] request(String url, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(routeUrl(url)).openConnection();
            connection.setRequestProperty("Accept", "application/json");
            if (json != null) {
                connection.setRequestMethod("POST");
                // setDoOutput is needed before getOutputStream can be used to send a body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(json.getBytes("UTF-8"));
                // The body must be written and closed before getResponseCode, which sends the
                // request and waits for the reply.
                out.close();
            } else {
                connection.setRequestMethod("GET");
            }
            int status = connection.getResponseCode();
            // For 4xx and 5xx codes the body is in the error stream, and getInputStream would
            // throw. The error stream can be null, which read turns into "".
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new String[]{String.valueOf(status), read(in)};
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return new String[]{"0", ""};
        } finally {
            // Runs on success and failure alike, so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        // The body is decoded as UTF-8 whatever charset the server declares.
        return buffer.toString("UTF-8");
    }
}
