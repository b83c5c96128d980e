/*
 * Status code and full body as read by HttpTransporter, the error body included for statuses of
 * 400 and above.
 */
package com.dorsaza.opensdk.net.http;

public class HttpResponse {
    private final int statusCode;
    private final byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }
}
