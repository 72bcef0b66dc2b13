/*
 * Fetches a URL by HTTP GET on the calling thread and returns the body decoded as UTF-8. Any
 * status other than 200, or any exception from building the address, connecting or reading, gives
 * null instead.
 */
package com.zalvoria.kids.HijabGirls.Helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class Webservice {

    /**
     * An HTTP GET of url, with params (if any) added as query parameters, on the calling thread.
     * Returns the body, or null on any failure.
     */
    public static String readUrl(String url, Map<String, String> params) {
        try {
            StringBuilder address = new StringBuilder(url);
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // The first parameter opens the query with '?' and later ones join with '&';
                    // if url already has a query, all of them use '&'. Keys and values are
                    // form-encoded, so a value of "a b" is sent as a+b.
                    address.append(address.indexOf("?") < 0 ? '?' : '&')
                            .append(java.net.URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(java.net.URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(address.toString()).openConnection();
            // A connect or a single read that waits longer than 10 seconds throws, and the outer
            // catch turns that into null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read blocks until it has at least one byte or returns -1 at end of stream, so
                // the loop stops only when the body is complete.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                // Runs on every path out of the inner try, including the early null for a non-200
                // status.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
