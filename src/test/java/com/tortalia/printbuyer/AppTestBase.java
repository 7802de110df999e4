/*
 * Gives each Robolectric test a freshly reset StubServer and no leftover app singletons. It also
 * provides helpers that pump the main looper while replies come back on worker threads. Both
 * @Before methods run before every test.
 */
package com.tortalia.printbuyer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tortalia.printbuyer.data.LoginOutManager;
import com.tortalia.printbuyer.push.XHXPush;
import com.tortalia.printbuyer.update.UpdateManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: the server stand-in runs on 127.0.0.1 with the data of its files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // Reset follows start in every test, so no test sees data an earlier test changed.
        StubServer.reset();
    }

    /**
     * Drops what the app's singletons keep from an earlier test (the real app has one Application
     * and a real clock): LoginOutManager keeps its first caller's Context, UpdateManager a Handler
     * and dialog. XHXPush's thread outlives its test and, even when stopped, loops on
     * SystemClock.sleep(1000), which under Robolectric only moves the shared fake clock: later
     * tests' delayed messages then run at once. Its thread ends when the run id is no longer its own.
     */
    @Before
    public void forgetEarlierTests() throws Exception {
        XHXPush push = (XHXPush) field(XHXPush.class, "mXHXPush").get(null);
        if (push != null) {
            push.stop();
            // A run id of zero no longer matches the thread's own, which lets its loop end.
            field(XHXPush.class, "mCurrentRunThreadId").set(push, 0L);
            Thread t = (Thread) field(XHXPush.class, "mThread").get(push);
            if (t != null) {
                // Waits at most 5 s for the thread to end before the instance is dropped.
                t.join(5000);
            }
        }
        for (Field f : new Field[]{field(XHXPush.class, "mXHXPush"), field(LoginOutManager.class, "mLoginOutManager"),
                field(UpdateManager.class, "mUpdateManager"), field(UpdateManager.class, "dialog")}) {
            // These are static fields, so the target object is null; the next test begins with all
            // four set to null.
            f.set(null, null);
        }
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Runs the main looper until cond holds (replies arrive from worker threads). */
    public static void waitFor(BooleanSupplier cond) {
        // The 15 s limit is wall-clock time. idle() runs only tasks already due on the fake clock;
        // waitTimed is needed where delayed tasks must run.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                // A real sleep gives worker threads time to reply between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in 15 s");
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
