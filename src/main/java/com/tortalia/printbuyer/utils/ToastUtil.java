/*
 * Shows text as a short toast; call it from a looper thread such as the main thread.
 */
package com.tortalia.printbuyer.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast.
 */
public class ToastUtil {
    public static void StartToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
