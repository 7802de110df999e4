/*
 * Runs the startup chain in a fixed order, with each step started by the one before, mostly
 * through mHandler messages. It loads stored server paths into Constant and sets up address data
 * and the image loader. Next it needs privacy consent, then asks for permissions. It then creates
 * working folders and checks for an update, sets up analytics, and opens the login screen. Consent
 * is kept in shared preferences, so the dialog shows only until it is first accepted.
 */
package com.tortalia.printbuyer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.tortalia.printbuyer.Constant;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.update.UpdateManager_new;
import com.tortalia.printbuyer.utils.AddrSelectUtils;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.PrivacyUtils;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;
import com.tortalia.printbuyer.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class SplashActivity extends BaseActivity {

    private final int HANDLER_PERMISSION_OK = 5;
    private final int HANDLER_PERMISSION_ERR = -5;

    private final int HANDLER_SPLASH_OK = 1;
    private final int HANDLER_SHOW_MSG = 4;


    private final int HANDLER_ON_TRUE_USER_AGREE = 7;
    private final int HANDLER_ON_FALSE_USER_AGREE = -7;


    private final int HANDLER_UPDATE_USER_CANCEL = 21;
    private final int HANDLER_UPDATE_IS_NEW = 22;


    @Override
    public void myHandler(Message msg) {

        switch (msg.what) {
            // Whether permissions were closed or finished, startup goes on to myInitData4. The
            // only difference is a warning toast when the dialog was closed.
            case HANDLER_PERMISSION_ERR:
                myInitData4();
                ToastUtil.StartToast(this, "权限不足,部分功能无法使用!");
                break;
            case HANDLER_PERMISSION_OK:
                myInitData4();
                break;
            case HANDLER_SHOW_MSG:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            // The last link of the chain, reached 500 ms after myInitData5. The splash is finished
            // so back from login does not return here.
            case HANDLER_SPLASH_OK: {
                this.startActivity(new Intent().setClass(this, LoginActivity.class));
                finish();
            }
            break;
            // Closes the app entry screen without storing consent.
            case HANDLER_ON_FALSE_USER_AGREE:
                finish();
                break;
            // Storing "1" makes the check in myInitData2 skip the privacy dialog on later launches.
            case HANDLER_ON_TRUE_USER_AGREE:
                SharedPreferencesUtils.instance(this).setString("splash_agree", "1");
                myInitData3();
                break;

            // Both update replies carry a text in msg.obj that is toasted. Startup then goes on to
            // analytics and login.
            case HANDLER_UPDATE_IS_NEW:
            case HANDLER_UPDATE_USER_CANCEL: {
                ToastUtil.StartToast(this, msg.obj.toString());
                myInitData5();
            }
            break;
        }
    }

    @Override
    public void myOnCreate() {
        this.setContentView(R.layout.activity_splash);
    }

    @Override
    public void myInitView() {

    }

    @Override
    public void myInitData() {
        SharedPreferencesUtils sp = SharedPreferencesUtils.instance(this);
        // These prefs set globals in Constant before the rest of startup runs.
        Constant.ORIGIN_SHOW = sp.getString("source_url");
        Constant.PHOTO_UPLOAD_PATH = sp.getString("picture_url");

        myInitData2();
    }

    private void myInitData2() {
        // Address data and the image loader are set up before the consent check, so they run even
        // if consent is then refused.
        AddrSelectUtils.instance(this).initJsonData();
        // 初始化 图片加载框架
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(this))

                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);

        String privacy_agree = SharedPreferencesUtils.instance(this).getString("splash_agree");
        if ("1".equals(privacy_agree)) {
            myInitData3();
        } else {
            // The callback runs on agreement only. It dismisses the dialog and posts
            // HANDLER_ON_TRUE_USER_AGREE rather than going on directly, so the next step runs from
            // myHandler.
            PrivacyUtils.showPrivacyDialog(this, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    HandlerUtils.sendMessage(mHandler, HANDLER_ON_TRUE_USER_AGREE, "");
                }
            });
        }
    }


    private void myInitData3() {
        // Each item pairs a permission with the reason text and icon shown in the request dialog.
        // The two network state items share the same icon.
        List<PermissionItem> permissions = new ArrayList<PermissionItem>();
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限\n开启权限后，可在应用内进行文件下载，文件上传等功能使用", R.mipmap.permission_ic_storage));
        permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "设备标识\n开启权限后，可以获取设备ID，用于安全保障等功能", R.mipmap.permission_ic_phone));
        permissions.add(new PermissionItem(Manifest.permission.ACCESS_WIFI_STATE, "WIFI状态\n开启权限后，可以在连接WIFI情况下进行应用更新，减少流量消耗。", R.mipmap.permission_ic_location));
        permissions.add(new PermissionItem(Manifest.permission.ACCESS_NETWORK_STATE, "网络状态\n开启权限后，可以在网络异常状态下避免数据发送，节省流量和电量。", R.mipmap.permission_ic_location));
        permissions.add(new PermissionItem(Manifest.permission.CAMERA, "相机权限\n开启权限后，可以实现一键加水。", R.mipmap.permission_ic_camera));
        HiPermission.create(getContext())
                .title("请授予以下权限")
                .permissions(permissions)
                .filterColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getTheme()))//图标的颜色
                .msg("为保障APP稳定运行或提供服务，需要向您申请以下权限，包括：")
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(new PermissionCallback() {
                    // onClose and onFinish each post one code, and myHandler sends both to
                    // myInitData4. Per-permission deny or grant events are not acted on.
                    @Override
                    public void onClose() {
                        HandlerUtils.sendMessage(mHandler, HANDLER_PERMISSION_ERR, "");
                    }

                    @Override
                    public void onFinish() {
                        HandlerUtils.sendMessage(mHandler, HANDLER_PERMISSION_OK, "");
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }


    /**
     * Each folder is made only when missing, and mkdirs also creates absent parent folders. The
     * update check then posts HANDLER_UPDATE_IS_NEW or HANDLER_UPDATE_USER_CANCEL to continue.
     */
    private void myInitData4() {
        if (!new File(Constant.CrashPath).exists()) {
            new File(Constant.CrashPath).mkdirs();
        }
        if (!new File(Constant.LogPath).exists()) {
            new File(Constant.LogPath).mkdirs();
        }
        if (!new File(Constant.UpgPath).exists()) {
            new File(Constant.UpgPath).mkdirs();
        }
        if (!new File(Constant.PhotoPath).exists()) {
            new File(Constant.PhotoPath).mkdirs();
        }
        if (!new File(Constant.PhotoSFZPath).exists()) {
            new File(Constant.PhotoSFZPath).mkdirs();
        }
        UpdateManager_new.check_update(this, this, mHandler);
    }

    private void myInitData5() {
        // The analytics app key and channel come from AnalyticsConfig, and pages are then tracked
        // automatically.
        UMConfigure.init(this, AnalyticsConfig.getAppkey(this), AnalyticsConfig.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        new Thread() {
            @Override
            public void run() {
                // The 500 ms wait runs off the main thread. The login screen is then opened
                // through the handler, on the main thread.
                SystemClock.sleep(500);
                mHandler.sendEmptyMessage(HANDLER_SPLASH_OK);
            }
        }.start();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {

    }


}
