/*
 * Logcat helper that writes every message under one tag; each level method checks the printLog
 * flag and hands off to println, which fills {} placeholders and splits long text into chunks.
 */
package com.chinaums.smartcity.commonlib.utils;

import android.util.Log;

import java.util.regex.Matcher;

/**
 * 本地日志工具类
 */
public class LogUtils {
    public static final String TAG = "SmartcityCommonliblog";

    private static boolean printLog = true;

    /**
     * Appends the method name of the frame three levels deep in the current stack, so the name
     * found depends on how deep the call is made.
     */
    public static String getClassAndMethodLog(String msg){
        return msg+"."+Thread.currentThread().getStackTrace()[3].getMethodName()+"() ";
    }

    public static void println(int priority, String format, Object... arg) {
        try {
            for (Object s : arg) {
                // Each argument replaces the first remaining {} in order, and quoteReplacement
                // keeps $ and \ in values literal. A null argument throws, the exception is
                // ignored, and later placeholders stay unfilled; surplus arguments change nothing.
                format = format.replaceFirst("\\{\\}", Matcher.quoteReplacement(s.toString()));
            }
        } catch (Exception ignored) {}
        if(format == null) return;
        int start = 0;
        int maxLength = 3000;
        String sub;

        // Each Log.println call gets at most 3000 characters; e.g. a 7000-character message is
        // logged as 3000, 3000 and 1000.
        while (start < format.length()) {
            if (format.length() <= start + maxLength) {
                sub = format.substring(start, format.length());
                Log.println(priority, TAG, sub);
            } else {
                sub = format.substring(start, start+maxLength);
                Log.println(priority, TAG, sub);
            }
            start += maxLength;
        }
    }

    /**
     * 调试日志
     *
     * @param msg
     */
    public static void d(String msg) {
        if (printLog) {
            println(Log.DEBUG, msg);
        }
    }

    public static void d(String msg, Throwable tr) {
        if (printLog) {
            println(Log.DEBUG, msg);
            // The throwable's stack trace goes through printStackTrace, not through Log under TAG.
            tr.printStackTrace();
        }
    }

    public static void d(String format, Object... arg) {
        if (printLog) {
            println(Log.DEBUG, format, arg);
        }
    }


    /**
     * 信息日志
     *
     * @param msg
     */
    public static void i(String msg) {
        if (printLog) {
            println(Log.INFO, msg);
        }
    }

    public static void i(String msg, Throwable tr) {
        if (printLog) {
            println(Log.INFO, msg);
            tr.printStackTrace();
        }
    }

    public static void i(String format, Object... arg) {
        if (printLog) {
            println(Log.INFO, format, arg);
        }
    }

    /**
     * 错误日志
     *
     * @param msg
     */
    public static void e(String msg) {
        if (printLog) {
            println(Log.ERROR, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (printLog) {
            println(Log.ERROR, msg);
            tr.printStackTrace();
        }
    }

    public static void e(String format, Object... arg) {
        if (printLog) {
            println(Log.ERROR, format, arg);
        }
    }
}
