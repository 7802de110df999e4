/*
 * Creates each SophixEntry-marked nested class's application, attaches this base context by
 * reflection and forwards onCreate; no patch is loaded.
 */
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;

/**
 * Stand-in for Sophix's SophixApplication: creates the real application named by the
 * {@link SophixEntry} on a nested class of the subclass, gives it this base context, and runs its
 * onCreate from this one's.
 */
public class SophixApplication extends Application {
    private Application mRealApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            for (Class<?> c : getClass().getDeclaredClasses()) {
                SophixEntry entry = c.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    mRealApplication = (Application) entry.value().newInstance();
                    Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                    attach.setAccessible(true);
                    attach.invoke(mRealApplication, base);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the real application", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mRealApplication != null) {
            mRealApplication.onCreate();
        }
    }
}
