/*
 * Formats the current local time; a new SimpleDateFormat per call avoids sharing one instance
 * across threads.
 */
package com.chinaums.jnsmartcity.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
