/*
 * Reports whether a network is connected, using a given context or the application's own.
 */
package com.tortalia.printbuyer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tortalia.printbuyer.application.MyApplication;

/**
 * Whether the device has a connected network.
 */
public class NetUtil {
    public static boolean checkNetworkAvailable() {
        // Uses MyApplication.getContext(), for code that holds no context of its own.
        return checkNetworkAvailable(MyApplication.getContext());
    }

    public static boolean checkNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both read as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
