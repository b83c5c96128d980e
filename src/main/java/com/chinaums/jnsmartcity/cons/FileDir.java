/*
 * Builds, once at class load, a base directory path on external storage.
 */
package com.chinaums.jnsmartcity.cons;

import android.os.Environment;

public class FileDir {
    public static final String BASE_DIR = Environment.getExternalStorageDirectory() + "/dysmk/";

}
