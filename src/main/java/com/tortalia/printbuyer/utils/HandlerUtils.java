/*
 * Thin wrapper used by dialogs, listeners and managers to post results to a screen's handler.
 */
package com.tortalia.printbuyer.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Sends a message with what and obj to a handler, from any thread.
 */
public class HandlerUtils {
    public static void sendMessage(Handler handler, int what, Object obj) {
        // A null handler is ignored, so callers may pass none when nothing listens.
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }
}
