/*
 * Routes error logging through one place, under the caller's tag.
 */
package com.tortalia.printbuyer.utils;

import android.util.Log;

/**
 * Error log lines.
 */
public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
