/*
 * Holds the parsed province list in a process-wide singleton. instance() creates it once and
 * refreshes its context on every call. initJsonData() parses the asset the first time it succeeds.
 */
package com.tortalia.printbuyer.utils;

import android.content.Context;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The province / city / district list for address pickers, read once from the asset
 * province.json: [{"name", "city": [{"name", "area": [names]}]}].
 */
public class AddrSelectUtils {
    private static AddrSelectUtils mInstance;
    private Context mContext;
    private JSONArray mProvinces;

    public static synchronized AddrSelectUtils instance(Context context) {
        if (mInstance == null) {
            mInstance = new AddrSelectUtils();
        }
        // The application context is kept when there is one, so the singleton does not hold an
        // activity; each call overwrites the stored context.
        mInstance.mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        return mInstance;
    }

    public void initJsonData() {
        // Once the list is parsed, later calls return at once. A failed parse leaves mProvinces
        // null, so the next call tries again.
        if (mProvinces != null) {
            return;
        }
        try {
            InputStream in = mContext.getAssets().open("province.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The asset must be a JSON array at top level; an object would throw and only be
            // logged.
            mProvinces = new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            LogUtils.e("AddrSelectUtils", "province.json : " + e);
        }
    }
}
