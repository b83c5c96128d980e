/*
 * Stand-in for the share SDK (see ShareAction): a thumbnail, from a file path or an address.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String path;

    public UMImage(Context context, String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
