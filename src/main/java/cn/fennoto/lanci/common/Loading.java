/*
 * Keeps at most one static progress dialog: show first closes any open one, and dismiss closes it
 * and drops the reference.
 */
package cn.fennoto.lanci.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求期间的等待框，同一时间只有一个
 */
public class Loading {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
