/*
 * Sets the app's local folder paths in Constant and tracks every open Activity through lifecycle
 * callbacks. Creation adds a screen and destruction removes it, so exit() can finish all screens
 * at once. The screen list and the context are static, so any instance and any static caller share
 * them. getContext() is valid only after onCreate() has run.
 */
package com.tortalia.printbuyer.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tortalia.printbuyer.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The real application, created and started by SophixStubApplication. It sets Constant's local
 * folders under the app's own storage and keeps the open screens, so that exit() closes them all.
 * The list is static because exit() is called on a new instance (NoticeActivity).
 */
public class MyApplication extends Application {
    private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Falls back to this instance if no application context is returned; the value is later
        // cast to Application to register the callbacks.
        sContext = getApplicationContext() == null ? this : getApplicationContext();
        // The list is static and outlives instances, so each onCreate starts it empty.
        ACTIVITIES.clear();

        // All five paths hang off the app's files folder: a root R gives R/crash, R/log, R/upg,
        // R/photo and R/photo/sfz. Nothing here creates the folders.
        String root = getFilesDir().getAbsolutePath();
        Constant.CrashPath = root + File.separator + "crash";
        Constant.LogPath = root + File.separator + "log";
        Constant.UpgPath = root + File.separator + "upg";
        Constant.PhotoPath = root + File.separator + "photo";
        Constant.PhotoSFZPath = root + File.separator + "photo" + File.separator + "sfz";

        // Screens report to the application the system runs (the Sophix stub's or this one).
        ((Application) sContext).registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every created screen is recorded, so a screen opened before this registration is
                // never in the list.
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // A destroyed screen leaves the list, so the list holds only screens that have not
                // been destroyed.
                ACTIVITIES.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** The application context, for code that has none at hand (NetUtil). */
    public static Context getContext() {
        return sContext;
    }

    /** Closes every open screen. */
    public void exit() {
        // The loop runs over a copy, so removals made by onActivityDestroyed cannot change the
        // list while it is being walked.
        for (Activity activity : new ArrayList<Activity>(ACTIVITIES)) {
            activity.finish();
        }
        // Emptied at once, without waiting for each screen's destroy callback to remove it.
        ACTIVITIES.clear();
    }
}
