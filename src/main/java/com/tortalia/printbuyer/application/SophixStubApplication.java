/*
 * Stub application that starts Sophix hot patching while the base context is attached, ahead of
 * the real application class named in the SophixEntry annotation. initSophix reads the app's
 * version name and configures the manager with it. It also registers a listener that saves the
 * handled patch version to shared preferences and, once a patch has preloaded, kills the process
 * so the patch applies on the next start.
 */
package com.tortalia.printbuyer.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;

public class SophixStubApplication extends SophixApplication {
    private final String TAG = "SophixStubApplication";

    @Override
    protected void attachBaseContext(Context base) {
        // The super call comes first so the context exists before initSophix uses the package
        // manager.
        super.attachBaseContext(base);
        initSophix();
    }

    private void initSophix() {
        // This fallback is kept if the package lookup throws, because the exception is ignored.
        String version = "0.0.0";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(version)
                .setSecretMetaData("YOUR_APP_ID", "YOUR_APP_SECRET",
                        "YOUR_RSA_SECRET")
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // The patch version is saved as a string on every load callback, whatever
                        // the result code.
                        SharedPreferencesUtils.instance(SophixStubApplication.this).setString("hot_fix_patch", "" + handlePatchVersion);
                        // 1: 补丁加载成功
                        if (code == 1) {
                            Log.i(TAG, "sophix load patch success!");
                        // 12: 补丁预加载成功，需重启生效
                        } else if (code == 12) {
                            Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                            // Ending the process here is what makes a preloaded patch take effect
                            // on the next launch.
                            instance.killProcessSafely();
                        }
                    }
                }).initialize();
    }


    @SophixEntry(MyApplication.class)
    static class RealApplicationStub {
    }


}
