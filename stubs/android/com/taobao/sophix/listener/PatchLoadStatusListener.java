package com.taobao.sophix.listener;

/**
 * Stand-in for Sophix's PatchLoadStatusListener.
 */
public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
