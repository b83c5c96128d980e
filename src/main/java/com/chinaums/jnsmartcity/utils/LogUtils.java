/*
 * Writes log text to Android logcat under one tag and also appends it to a file for each day, all
 * gated by a flag read from ConfigManager once, when the class loads. The level methods d, i and e
 * send text through println, which fills "{}" placeholders and splits long text into chunks. All
 * of them except the variadic e overload then pass the text to saveCrashInfoToFile. That method
 * timestamps each entry and appends it under FileDir.BASE_DIR, after makeRootDirectory has made
 * that folder if needed.
 */
package com.chinaums.jnsmartcity.utils;

import android.text.format.Time;
import android.util.Log;

import com.chinaums.jnsmartcity.cons.FileDir;
import com.chinaums.jnsmartcity.manager.ConfigManager;

import java.io.File;
import java.io.FileOutputStream;

public class LogUtils {
    /**
     * 打印日志文件名，文件格式“.cr”
     */
    private static final String CRASH_REPORTER_EXTENSION = ".cr";

    /**
     * false 表示不打印
     */
    private static boolean printLog = ConfigManager.isPrintLog();

    public static final String TAG = "dalianbuylog";

    /**
     * Builds "ClassName.method() " using a fixed depth in the current thread's stack trace. The
     * method it reports depends on how many frames lie between the caller and this call, so
     * calling it through one more wrapper names a different method.
     */
    public static String getClassAndMethodLog(String className) {
        StringBuilder sb = new StringBuilder();
        sb.append(className).append(".")
                .append(Thread.currentThread().getStackTrace()[3].getMethodName()).append("() ");
        return sb.toString();
    }

    /**
     * Returns the message after substitution so the variadic level methods can save that same text
     * to file. Returns null only when msg is null.
     */
    public static String println(int priority, String msg, Object... params) {
        try {
            // Each param replaces the next "{}" in order. Extra params are ignored and unfilled
            // placeholders stay as they are. A null param, or a replacement the regex engine
            // rejects, throws and is swallowed, which ends substitution early while still logging
            // what was built so far.
            for (Object obj : params) {
                String x = obj.toString();
                msg = msg.replaceFirst("\\{\\}", x); // 处理$时正则表达式异常
            }
        } catch (Exception e) {
        }

        if (msg == null) {
            return null;
        }

        // Text is sent in 3000-char pieces: a 7000-char message logs 0–3000, 3000–6000 and
        // 6000–7000. An empty message logs nothing at all.
        for (int i = 0; i < msg.length(); i += 3000) {
            if (msg.length() <= i + 3000) {
                Log.println(priority, TAG, msg.substring(i, msg.length()));
            } else {
                Log.println(priority, TAG, msg.substring(i, (i + 3000)));
            }
        }

        return msg;
    }

    public static void d(String msg) {
        if (printLog) {
            println(Log.DEBUG, msg);
            saveCrashInfoToFile(msg);
        }
    }

    /**
     * The throwable's trace goes to standard error through printStackTrace, not to this tag or to
     * the file. tr must not be null; the i and e overloads that take a Throwable behave the same
     * way.
     */
    public static void d(String msg, Throwable tr) {
        if (printLog) {
            println(Log.DEBUG, msg);
            tr.printStackTrace();
            saveCrashInfoToFile(msg);
        }
    }

    /**
     * Saves the text println returns, which has its placeholders filled, rather than the raw
     * template.
     */
    public static void d(String msg, Object... params) {
        if (printLog) {
            saveCrashInfoToFile(println(Log.DEBUG, msg, params));
        }
    }

    public static void i(String msg) {
        if (printLog) {
            println(Log.INFO, msg);
            saveCrashInfoToFile(msg);
        }
    }

    public static void i(String msg, Throwable tr) {
        if (printLog) {
            println(Log.INFO, msg);
            tr.printStackTrace();
            saveCrashInfoToFile(msg);
        }
    }

    public static void i(String msg, Object... params) {
        if (printLog) {
            saveCrashInfoToFile(println(Log.INFO, msg, params));
        }
    }

    public static void e(String msg) {
        if (printLog) {
            println(Log.ERROR, msg);
            saveCrashInfoToFile(msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (printLog) {
            println(Log.ERROR, msg);
            tr.printStackTrace();
            saveCrashInfoToFile(msg);
        }
    }


    public static void e(String msg, Object... params) {
        if (printLog) {
            println(Log.ERROR, msg, params);
        }
    }

    /**
     * Appends one entry made of a timestamp, the message and a newline to a file named after the
     * current day, so earlier content is kept. Returns the file path, or "" for null or empty
     * input without touching disk. Returns null when any step throws; the error goes to logcat.
     */
    private static String saveCrashInfoToFile(String msg) {

        try {
            if (msg == null || msg.equals("")) {
                return "";
            }
            Time t = new Time("GMT+8");
            t.setToNow(); // 取得系统时间。
            // Time.month is 0-based, hence the +1. The fields pack into a yyyymmdd integer, so
            // month field 0 and day 7 end in ...0107.
            int date = (t.year) * 10000 + (t.month + 1) * 100 + t.monthDay;
            int time = (t.hour) * 10000 + (t.minute) * 100 + t.second;
            String fileName = FileDir.BASE_DIR + "crash-" + date + CRASH_REPORTER_EXTENSION;
            makeRootDirectory(FileDir.BASE_DIR);
            // The true flag opens the file in append mode, so several calls on the same day add to
            // one file.
            final FileOutputStream tar = new FileOutputStream(fileName, true);

            tar.write(DateUtils.getDateTime().getBytes());

            tar.write(msg.getBytes());
            tar.write("\n".getBytes());

            tar.flush();
            tar.close();
            return fileName;

        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing report file...", e);
        }
        return null;
    }

    /**
     * mkdir creates only the last path element, so the parent must already exist. A failure here
     * is ignored; it shows up later when opening the file throws inside saveCrashInfoToFile.
     */
    private static void makeRootDirectory(String filePath) {
        File file;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

}
