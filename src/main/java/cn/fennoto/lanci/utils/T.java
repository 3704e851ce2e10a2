/*
 * Shows short toasts while the public static flag isShow, true at start, stays on; when it is off,
 * calls do nothing.
 */
package cn.fennoto.lanci.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast：isShow 为 true 时才显示
 */
public class T {
    public static boolean isShow = true;

    public static void showShort(Context context, CharSequence message) {
        if (isShow) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
