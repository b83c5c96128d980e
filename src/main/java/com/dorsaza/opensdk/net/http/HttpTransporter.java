/*
 * Opens an HttpURLConnection and writes the body when there is one. It reads the whole reply into
 * memory from the input or error stream and disconnects in every case. HTTP error statuses are
 * returned to the caller, not thrown.
 */
package com.dorsaza.opensdk.net.http;

import com.dorsaza.opensdk.net.IProgressUpdate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a request over HTTP with the given timeout (milliseconds) and reports the download in
 * percent when the length is known.
 */
public class HttpTransporter {

    public HttpResponse doHttpRequest(HttpRequest request, int timeout, IProgressUpdate callback) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // The same timeout applies to connecting and to each read, not to the call as a whole.
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(request.getMethod());
            if (request.getBody() != null) {
                connection.setDoOutput(true);
                // The header is set only when a body exists, and the bytes are sent exactly as
                // given.
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody());
                }
            }
            int status = connection.getResponseCode();
            int total = connection.getContentLength();
            // Statuses of 400 and above are read from the error stream, and if that is null the
            // returned body is empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    // The loop ends when read returns -1 at end of stream, or on a zero-length
                    // read.
                    while ((len = in.read(buffer)) > 0) {
                        body.write(buffer, 0, len);
                        if (callback != null && total > 0) {
                            // Gives the percentage so far: 4096 of 16384 bytes gives
                            // 4096*100/16384 = 25. An unknown length makes total -1, which skips
                            // the update.
                            callback.onProgressUpdate(body.size() * 100 / total);
                        }
                    }
                } finally {
                    in.close();
                }
            }
            return new HttpResponse(status, body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
