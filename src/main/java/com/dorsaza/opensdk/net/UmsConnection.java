/*
 * Static entry point that sends every request through one shared HttpTransporter, passing the
 * Timeout's int value along.
 */
package com.dorsaza.opensdk.net;

import android.content.Context;

import com.dorsaza.opensdk.net.http.HttpRequest;
import com.dorsaza.opensdk.net.http.HttpResponse;
import com.dorsaza.opensdk.net.http.HttpTransporter;

public class UmsConnection {

    private static HttpTransporter httpTransporter = new HttpTransporter();

    public static HttpResponse doHttpRequest(Context context, HttpRequest request, Timeout timeout, IProgressUpdate callback) throws Exception {
        // A null timeout throws here; transporter exceptions propagate to the caller.
        return httpTransporter.doHttpRequest(request, timeout.getValue(), callback);
    }

}
