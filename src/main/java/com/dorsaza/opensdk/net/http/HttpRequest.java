/*
 * Holds the address, method name and body bytes for HttpTransporter, where a null body means no
 * request body is written.
 */
package com.dorsaza.opensdk.net.http;

public class HttpRequest {
    private final String url;
    private final String method;
    private final byte[] body;

    public HttpRequest(String url, String method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public byte[] getBody() {
        return body;
    }
}
