/*
 * Checks for a newer app version on a background thread and, when there is one, shows the update
 * dialog on the UI thread. The thread fetches a JSON document, reads ver, url, desc and flag, and
 * compares ver with UpdateManager's installed version name. A failure or an up-to-date version
 * posts a message and stops. The dialog's confirm button hands url to UpdateManager through its
 * static mUrl field, then starts UpdateManager.UpdateService.
 */
package com.tortalia.printbuyer.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.LogUtils;
import com.tortalia.printbuyer.utils.ToastUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * The splash's update step: UpdateManager's version JSON and dialog, with the outcome sent to
 * the caller's handler: 22 when the installed version is current (or the check fails, so the
 * splash goes on), 21 when the user declines. Accepting downloads through UpdateManager's
 * UpdateService, which installs the file when it is complete.
 */
public class UpdateManager_new {
    private static final String TAG = "UpdateManager_new";
    /**
     * Fixed location of the version document, fetched with a plain GET and no parameters.
     */
    private static final String JSONURL = "https://files.example/kht/upg/android/buyer/json/upg.json";
    private static final int HANDLER_UPDATE_USER_CANCEL = 21;
    private static final int HANDLER_UPDATE_IS_NEW = 22;

    public static void check_update(final Context context, final Activity activity, final Handler handler) {
        // Built here, on the main thread, so that UpdateManager's handler runs the download steps.
        final UpdateManager manager = UpdateManager.instance(context, activity);
        // Network access must stay off the main thread; everything that touches views after the
        // fetch goes through runOnUiThread.
        new Thread() {
            public void run() {
                JSONObject object;
                try {
                    HttpURLConnection conn = (HttpURLConnection) (new URL(JSONURL)).openConnection();
                    // getInputStream throws for HTTP error statuses such as 404, which lands in
                    // the catch below like any network failure.
                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    is.close();
                    conn.disconnect();
                    // The whole body must be one JSON object; anything else throws JSONException
                    // and counts as a failed check.
                    object = new JSONObject(out.toString("UTF-8"));
                } catch (Exception e) {
                    LogUtils.e(TAG, "get version error : " + e);
                    HandlerUtils.sendMessage(handler, HANDLER_UPDATE_IS_NEW, "检查更新失败,请稍后再试");
                    return;
                }
                // The same rules as UpdateManager.parseJson: any missing field means no update.
                final String ver = object.optString("ver");
                final String url = object.optString("url");
                final String desc = object.optString("desc");
                final String flag = object.optString("flag");
                String installed = manager.getPackageVersionName();
                // optString gives "" for a missing field. So a missing or one-character ver, url
                // or desc, an empty flag, an unknown installed version or an equal version all
                // mean no update. Example: installed "2.1.0" with ver "2.1.0" sends 22, while ver
                // "2.2.0" with the other fields set opens the dialog. Only equality is tested, so
                // any different ver, even an older one, counts as an update.
                if (ver.length() <= 1 || url.length() <= 1 || desc.length() <= 1 || flag.length() == 0
                        || installed.isEmpty() || installed.equals(ver)) {
                    HandlerUtils.sendMessage(handler, HANDLER_UPDATE_IS_NEW, "当前程序为最新版本");
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // desc arrives as Base64 of UTF-8 text and is decoded here, on the UI
                        // thread, just before display.
                        showUpdateDialog(context, activity, handler, url, new String(Base64.decode(desc, Base64.DEFAULT), Charset.forName("UTF-8")), flag);
                    }
                });
            }
        }.start();
    }

    /** Flag "1" hides the cancel button (forced update); the dialog stays open while downloading. */
    private static void showUpdateDialog(final Context context, Activity activity, final Handler handler,
                                         final String url, String desc, String flag) {
        // The dialog is built on the activity rather than the passed context, because a dialog
        // window needs an activity's window token.
        final Dialog dialog = new Dialog(activity, R.style.MainUpdateDialog);
        dialog.setContentView(R.layout.dialog_update);
        ((TextView) dialog.findViewById(R.id.title)).setText("全面升级,全面改版");
        ((TextView) dialog.findViewById(R.id.content)).setText(desc);
        // The layout's spare_update view is not used by this dialog.
        dialog.findViewById(R.id.spare_update).setVisibility(View.GONE);
        dialog.findViewById(R.id.negativeButton).setVisibility("1".equals(flag) ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written before startService, so the value is already in place when UpdateService
                // starts.
                UpdateManager.mUrl = url;
                ToastUtil.StartToast(context, "正在下载更新文件,请稍后...");
                context.startService(new Intent(context, UpdateManager.UpdateService.class));
            }
        });
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 21 is sent only after the dialog is gone. A forced update (flag "1") has no
                // visible cancel button, so it never sends 21.
                HandlerUtils.sendMessage(handler, HANDLER_UPDATE_USER_CANCEL, "已取消本次更新");
            }
        });
        // Without these, back or an outside tap would close the dialog without sending either
        // code.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
