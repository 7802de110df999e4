/*
 * Checks a remote JSON file for a different app version, offers it in a dialog, downloads the APK
 * through a started service, and hands the file to the system installer. A downloaded file is
 * installed only if its package name and signature set match the installed app. Every step reports
 * its outcome as a message to one static Handler, and the Handler starts the next step, so the
 * flow runs fetch, parse, dialog, download, check and then install. instance() must run on a
 * thread with a Looper before checkUpdate() or the service is used, because the constructor builds
 * the Handler and UpdateService reads the static mHandler and mUrl.
 */
package com.tortalia.printbuyer.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortalia.printbuyer.Constant;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.utils.ToastUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose static fields are shared with the nested dialog and service, so the most recent
 * Context and Activity passed to instance() are the ones every later step uses.
 */
public class UpdateManager {
    private static Context mContext;
    private static Activity mActivity;
    private static UpdateManager mUpdateManager;
    private static String TAG = "UpdateManager";
    /**
     * The download and the install build the same DOWNPATH/APPNAME path, so the service writes the
     * file that apkInstall then reads.
     */
    private static String DOWNPATH = Constant.UpgPath;
    private static String APPNAME = "printBuyer.apk";
    /**
     * Filled line by line by the fetch thread and read by parseJson on the Handler thread after
     * KEY_GET_VER_SUCC arrives.
     */
    private String mAllJson = "";
    private String mDesc = "";
    private String mFlag = "";
    private String mVer = "";
    // Package-visible: UpdateManager_new hands the URL of an accepted offer to UpdateService.
    static String mUrl = "";
    /**
     * A new copy of this JSON is fetched on each check. parseJson reads its ver, url, flag and
     * desc keys.
     */
    private String JSONURL = "https://files.example/kht/upg/android/buyer/json/upg.json";
    private boolean mIsRunning = false;
    static UpdateDialog dialog;

    private static Handler mHandler;
    /**
     * Message codes come in pairs: a positive value reports the success of a step and the same
     * negative value reports its failure or refusal.
     */
    private static final int KEY_GET_VER_SUCC = 1;
    private static final int KEY_UPDATE_YES = 2;
    private static final int KEY_DOWN_FILE_SUCC = 3;
    private static final int KEY_INSTALL_SUCC = 4;
    private static final int KEY_INSTALL_OF_USER_AGREE = 5;
    private static final int KEY_GET_VER_ERR = -1;
    private static final int KEY_UPDATE_NO = -2;
    private static final int KEY_DOWN_FILE_ERR = -3;
    private static final int KEY_INSTALL_ERR = -4;
    private static final int KEY_INSTALL_OF_USER_ARGU = -5;

    /**
     * The context and activity are replaced on every call, even when the instance already exists.
     * Only the first call constructs the manager, and so only that call binds the Handler to the
     * calling thread's Looper.
     */
    public static UpdateManager instance(Context pmContext, Activity pmActivity) {
        mContext = pmContext;
        mActivity = pmActivity;
        if (mUpdateManager == null) {
            synchronized (UpdateManager.class) {
                if (mUpdateManager == null) {
                    mUpdateManager = new UpdateManager();
                }
            }
        }
        return mUpdateManager;
    }

    /*
     * 检查更新
     * 若有弹窗，取消此次动作
     * */
    public void checkUpdate() {
        // While the update dialog is on screen a new check is skipped. The dialog stays open after
        // the user accepts, so no second check starts during a download.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        downJson();
    }

    public void stopUpdate() {
        try {
            // Dropping the static reference lets a later showUpdateDialog create a fresh dialog.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            mIsRunning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private UpdateManager() {
        initHandler();
    }

    private void initHandler() {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, and
        // it throws if that thread has none. All state changes below therefore run on that one
        // thread.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                // A new explicit intent is built for each message. Start and stop name the same
                // component, so stopService ends the service that the agree branch started.
                Intent tCurrentService = new Intent(mContext, UpdateService.class);
                switch (msg.what) {
                    case KEY_GET_VER_SUCC:
                        mIsRunning = true;
                        parseJson();
                        break;
                    case KEY_GET_VER_ERR:
                        Log.e(TAG, "wait 60 s");
                        mIsRunning = false;
                        // A failed fetch schedules one retry after 60 seconds on a background
                        // thread, and that thread calls checkUpdate directly. The retry is still
                        // skipped if a dialog is showing by then.
                        new Thread(){
                            public void run(){
                                SystemClock.sleep(1000 * 60);  //一分钟后再次检查更新
                                checkUpdate();
                            }
                        }.start();
                        break;
                    case KEY_UPDATE_YES:
                        mIsRunning = true;
                        // showUpdateDialog overwrites the static dialog field, so any dialog still
                        // shown is dismissed first to avoid losing track of it.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showUpdateDialog();
                        break;
                    case KEY_UPDATE_NO:
                        mIsRunning = false;
                        ToastUtil.StartToast(mContext, "当前程序为最新版本");
                        break;
                    case KEY_INSTALL_OF_USER_AGREE: {
                        mIsRunning = true;
                        ToastUtil.StartToast(mContext, "正在下载更新文件,请稍后...");
                        // startService runs onCreate, and so the download, only when the service
                        // is not already running. A second accept during a download starts no new
                        // one.
                        mContext.startService(tCurrentService);
                        break;
                    }
                    case KEY_INSTALL_OF_USER_ARGU:
                        mIsRunning = false;
                        break;
                    case KEY_DOWN_FILE_SUCC:
                        mIsRunning = true;
                        mContext.stopService(tCurrentService);
                        apkInstall();
                        break;
                    case KEY_DOWN_FILE_ERR:
                        mIsRunning = false;
                        mContext.stopService(tCurrentService);
                        break;
                    case KEY_INSTALL_SUCC:
                        mIsRunning = false;
                        break;
                    case KEY_INSTALL_ERR:
                        mIsRunning = false;
                        break;
                    default:
                        break;
                }
            }

        };
    }

    /**
     * The stream objects are fields of the thread so the finally block can close whichever ones
     * were opened before a failure. They are closed in reverse order of opening.
     */
    private void initDownJsonThread() {
        new Thread() {
            HttpURLConnection conn;
            InputStream is;
            InputStreamReader isr;
            BufferedReader br;
            public void run() {
                try {
                    conn = (HttpURLConnection) (new URL(JSONURL)).openConnection();
                    is = conn.getInputStream();
                    isr = new InputStreamReader(is);
                    br = new BufferedReader(isr);
                    Log.e(TAG, "get json");
                    String msg;
                    while (true) {
                        if ((msg = br.readLine()) != null) {
                            // Lines are joined without their line breaks. JSON does not need them,
                            // so the text still parses as one object.
                            mAllJson += msg;
                        } else {
                            break;
                        }
                    }
                    Log.e(TAG, "json is " + mAllJson);
                    mHandler.sendEmptyMessage(KEY_GET_VER_SUCC);
                } catch (IOException e) {
                    Log.e(TAG,"get version error");
                    mHandler.sendEmptyMessage(KEY_GET_VER_ERR);
                } finally {
                    Log.e(TAG, "close IO");
                    try {
                        if (br != null) {
                            br.close();
                            br = null;
                        }
                        if (isr != null) {
                            isr.close();
                            isr = null;
                        }
                        if (is != null) {
                            is.close();
                            is = null;
                        }
                        if (conn != null) {
                            conn.disconnect();
                            conn = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * The buffer must be emptied before the thread starts, because the thread only appends to it.
     */
    private void downJson() {
        mAllJson = "";
        initDownJsonThread();
    }

    private void parseJson() {
        Log.i(TAG, "parseJson");
        // An empty body, for example from a server that returns nothing, is treated as no update
        // rather than as an error.
        if (mAllJson == null || "".equals(mAllJson)) {
            mHandler.sendEmptyMessage(KEY_UPDATE_NO);
            return;
        }
        try {
            JSONObject object = new JSONObject(mAllJson);
            // 字段必须
            if (!object.has("ver") || !object.has("url")) {
                mHandler.sendEmptyMessage(KEY_UPDATE_NO);
                return;
            }
            //获取升级描述
            mDesc = object.optString("desc"); // "" when missing, not the last check's value
            // The description must be at least two characters before it is Base64-decoded for
            // display. A one-character value such as "a" ends the check with no update.
            if (mDesc == null || mDesc.length() <= 1) {
                mHandler.sendEmptyMessage(KEY_UPDATE_NO);
                return;
            }
            if (mDesc != null && mDesc.length() > 1) {
                mDesc = new String(Base64.decode(mDesc, Base64.DEFAULT));
            }

            //获取下载路径
            mUrl = object.optString("url");
            // url and ver must also be at least two characters, so a version of "1" is rejected.
            // flag only has to be non-empty.
            if (mUrl == null || mUrl.length() <= 1) {
                mHandler.sendEmptyMessage(KEY_UPDATE_NO);
                return;
            }
            //获取强制 or 自选
            mFlag = object.optString("flag");
            if (mFlag == null || mFlag.length() == 0) {
                mHandler.sendEmptyMessage(KEY_UPDATE_NO);
                return;
            }
            //获取版本号
            mVer = object.optString("ver");
            if (mVer == null || mVer.length() <= 1) {
                mHandler.sendEmptyMessage(KEY_UPDATE_NO);
                return;
            }

            String tVersionName = getPackageVersionName();
            if (tVersionName.isEmpty()) {
                mHandler.sendEmptyMessage(KEY_UPDATE_NO);
                return;
            }

            // Versions are compared as plain strings with the installed versionName. Any
            // difference counts as an update, so a remote "1.2" against an installed "1.2.0"
            // triggers the dialog, and so does a lower remote number.
            if (tVersionName.equals(mVer)) {
                mHandler.sendEmptyMessage(KEY_UPDATE_NO);
                return;
            }
            Log.e(TAG,"need update");
            mHandler.sendEmptyMessage(KEY_UPDATE_YES);
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(KEY_UPDATE_NO);
        }
    }

    /**
     * Returns an empty string if the package cannot be found, and parseJson reads that as no
     * update.
     */
    public String getPackageVersionName() {
        try {
            String pkName = mContext.getPackageName();
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void showUpdateDialog() {
        try {
            dialog = new UpdateDialog();
            dialog.setTitle("全面升级,全面改版");
            dialog.setContent(mDesc);
            // Flag "0" shows the cancel button and "1" hides it, which forces the update. Any
            // other non-empty flag leaves the button as the layout defines it.
            if ("0".equals(mFlag)) {
                //show two buttons
                dialog.setVisibilityVisibity();
            }
            if ("1".equals(mFlag)) {
                //强制更新，隐藏取消按钮
                dialog.setVisibilityGone();
            }
            // Accepting does not dismiss the dialog. It starts the download and, ten seconds
            // later, shows the alternative download link.
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHandler.sendEmptyMessage(KEY_INSTALL_OF_USER_AGREE);
                    dialog.showFuZhuUpdateMsg();
                }
            });
            dialog.setOnNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHandler.sendEmptyMessage(KEY_INSTALL_OF_USER_ARGU);
                    dialog.dismiss();
                }
            });
            // The dialog cannot be dismissed with the back key or by tapping outside it, so the
            // buttons are the only way to leave it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so it reads mVer, mContext and mActivity from the enclosing manager when it is
     * built and when it is clicked.
     */
    private class UpdateDialog extends Dialog {
        private TextView title;
        private TextView content;
        private Button positiveButton;
        private Button negativeButton;
        private TextView spare_update;

        UpdateDialog() {
            super(mContext, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_update);
            title = findViewById(R.id.title);
            content = findViewById(R.id.content);
            spare_update = findViewById(R.id.spare_update);
            spare_update.setVisibility(View.GONE);
            // The alternative link starts hidden. Its text uses the version parsed before the
            // dialog was built.
            spare_update.setText("最新版本 :" + mVer + ", 若一直无法升级,清点这里...");
            spare_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri url = Uri.parse("http://mirror.example:8672");
                    intent.setData(url);
                    mContext.startActivity(intent);
                    ToastUtil.StartToast(mContext, "请下载后,覆盖安装即可");
                }
            });
            positiveButton = findViewById(R.id.positiveButton);
            negativeButton = findViewById(R.id.negativeButton);
        }

        void setTitle(String strTitle) {
            title.setText(strTitle);
        }

        void setContent(String strContent) {
            content.setText(strContent);
        }

        void setVisibilityGone() {
            negativeButton.setVisibility(View.GONE);
        }

        void setVisibilityVisibity() {
            negativeButton.setVisibility(View.VISIBLE);
        }

        /**
         * Each call starts its own timer thread, so repeated accepts show the link and the toast
         * more than once. The UI change is posted through mActivity because views may only be
         * touched on the UI thread.
         */
        void showFuZhuUpdateMsg(){
            new Thread(){
              public void run(){
                  //10秒后显示备用下载入口
                  SystemClock.sleep(1000 * 10);
                  mActivity.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          spare_update.setVisibility(View.VISIBLE);
                          ToastUtil.StartToast(mContext, "如果长时间无法更新,请点击上方红色字体");
                      }
                  });
              }
            }.start();
        }

        void setOnPositiveListener(View.OnClickListener onClickListener) {
            positiveButton.setOnClickListener(onClickListener);
        }

        void setOnNegativeListener(View.OnClickListener onClickListener) {
            negativeButton.setOnClickListener(onClickListener);
        }

    }

    /**
     * KEY_INSTALL_SUCC means the installer screen was launched, not that the install finished. If
     * the file does not exist, no message is sent.
     */
    private void apkInstall() {
        Log.e(TAG, "apkInstall");
        try {
            File file = new File(DOWNPATH + "/" + APPNAME);
            if (file.exists()) {
                // A mismatched APK is deleted so it cannot be offered to the installer on a later
                // attempt.
                if (!matchesInstalledPackage(file)) {
                    Log.e(TAG, "apk package or signature mismatch");
                    file.delete();
                    mHandler.sendEmptyMessage(KEY_INSTALL_ERR);
                    return;
                }
                Log.e(TAG, "APK INSTALL");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                //判断是否是AndroidN以及更高的版本
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(mContext, "com.tortalia.printbuyer.fileprovider", file);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
                Log.e(TAG, "install apk success ");
                mHandler.sendEmptyMessage(KEY_INSTALL_SUCC);
            }
        } catch (Exception e) {
            Log.e(TAG, "install apk error ");
            mHandler.sendEmptyMessage(KEY_INSTALL_ERR);
            e.printStackTrace();
        }
    }

    /**
     * The archive must carry this app's package name. Its signatures must form the same set as the
     * installed app's: order and duplicates are ignored, and an empty set on either side fails.
     */
    private boolean matchesInstalledPackage(File file) {
        try {
            PackageManager pm = mContext.getPackageManager();
            String pkName = mContext.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !pkName.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(pkName, PackageManager.GET_SIGNATURES);
            if (archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Static nested service that reads the outer class's static mUrl and mHandler. It has no
     * binding, and its only job is the download started from onCreate.
     */
    public static class UpdateService extends Service {
        private String TAG = "UpdateService";

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            Log.i(TAG, "onCreate");
            downFile();
        }

        private void downFile() {
            Log.i(TAG, "downFile");
            new Thread() {
                public void run() {
                    try {
                        // Any earlier file is deleted and recreated so the download always begins
                        // from an empty file. If createNewFile returns false, the thread ends
                        // without sending any message.
                        File file = new File(DOWNPATH + "/" + APPNAME);
                        if (file.exists()) {
                            Log.e(TAG, "old file exists and delete...");
                            file.delete();
                        }
                        Boolean result = file.createNewFile();
                        if (!result) return; //文件有问题 不进行后续
                        Log.e(TAG, "file is okey");
                        HttpURLConnection tHttpURLConnection = (HttpURLConnection) (new URL(mUrl)).openConnection();
                        InputStream tInputStream = tHttpURLConnection.getInputStream();
                        BufferedInputStream tBufferedInputStream = new BufferedInputStream(tInputStream);
                        BufferedOutputStream tBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                        Log.e(TAG, "file start download");
                        byte[] buffer = new byte[4096];
                        int len;
                        // The body is copied in 4096-byte chunks until read returns -1. The output
                        // stream is closed before success is reported, so its buffered bytes are
                        // written to the file before installation reads it.
                        while (-1 != (len=tBufferedInputStream.read(buffer))) {
                            tBufferedOutputStream.write(buffer, 0, len);
                        }
                        Log.e(TAG, "file end download");
                        tBufferedOutputStream.close();
                        tBufferedInputStream.close();
                        tInputStream.close();
                        tHttpURLConnection.disconnect();
                        Log.e(TAG, "download apk success ");
                        mHandler.sendEmptyMessage(KEY_DOWN_FILE_SUCC);
                    } catch (IOException e) {
                        Log.e(TAG, "download apk error ");
                        // Any I/O failure, whether creating the file, connecting or copying, is
                        // reported here, and the Handler then stops the service.
                        mHandler.sendEmptyMessage(KEY_DOWN_FILE_ERR);
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

}
