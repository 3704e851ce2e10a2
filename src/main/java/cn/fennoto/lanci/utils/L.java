/*
 * Error-level logging under one fixed tag, silent unless the public static flag isDebug, false at
 * start, is switched on.
 */
package cn.fennoto.lanci.utils;

import android.util.Log;

/**
 * 日志：isDebug 为 true 时才输出
 */
public class L {
    public static boolean isDebug = false;
    private static final String TAG = "lanci";

    public static void e(String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null" before it is handed to Log.
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
