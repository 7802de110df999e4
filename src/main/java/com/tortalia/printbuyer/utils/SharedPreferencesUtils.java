/*
 * Keeps one private preferences file behind a lazily made, process-wide singleton. instance() must
 * be called before each use, because it sets the context that every read and write goes through.
 */
package com.tortalia.printbuyer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (one preferences file). getString never returns null.
 * The context is replaced on every instance() call, like UpdateManager's.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "printbuyer";
    private static SharedPreferencesUtils mInstance;
    private Context mContext;

    public static synchronized SharedPreferencesUtils instance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreferencesUtils();
        }
        // Prefers the application context so the singleton does not keep an Activity alive; the
        // given context is kept only when it has no application context.
        mInstance.mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        return mInstance;
    }

    private SharedPreferences sp() {
        return mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void setString(String key, String value) {
        // apply() writes to disk in the background, but a getString right after it already sees
        // the new value.
        sp().edit().putString(key, value).apply();
    }
}
