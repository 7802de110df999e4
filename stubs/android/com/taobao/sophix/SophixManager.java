/*
 * Setters ignore their input except the listener; initialize contacts no server and reports code
 * 6, patch version 0, before returning.
 */
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * Stand-in for Sophix's SophixManager: the builder chain the app calls. There is no patch
 * server here, so initialize() reports that no patch was found (code 6, patch version 0) and the
 * app runs as built.
 */
public class SophixManager {
    public static final int CODE_REQ_NOUPDATE = 6;

    private static final SophixManager INSTANCE = new SophixManager();
    private PatchLoadStatusListener mListener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        return this;
    }

    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enable) {
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        mListener = listener;
        return this;
    }

    public void initialize() {
        if (mListener != null) {
            mListener.onLoad(0, CODE_REQ_NOUPDATE, "no patch", 0);
        }
    }

    /** Only called after a preloaded patch, which never happens here. */
    public void killProcessSafely() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
