/*
 * True only for a non-blank path that names an existing regular file.
 */
package com.dorsaza.opensdk.util;

import java.io.File;

public class FileHelper {

    public static boolean hasFile(String path) {
        return !UmsStringUtils.isBlank(path) && new File(path).isFile();
    }
}
