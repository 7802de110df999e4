package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's UMConfigure (the SDK is not to be had here): the members the app calls.
 * Analytics send nothing anywhere, so init has nothing to do.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Empty in this stub, so every argument is ignored, unlike the Umeng SDK, which sets itself up
     * here with the app key, channel, device type and push secret.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
