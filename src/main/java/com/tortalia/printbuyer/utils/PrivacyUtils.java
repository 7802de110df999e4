/*
 * Builds and shows the consent dialog with the MaterialDialogs builder. The agree button runs the
 * caller's callback unchanged, so closing the dialog after agreeing is the callback's job.
 */
package com.tortalia.printbuyer.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tortalia.printbuyer.activity.UserAgreeActivity;

/**
 * The privacy consent dialog of the first launch. Agreeing runs the caller's callback; refusing
 * closes the screen; 用户协议 opens the agreement and leaves the dialog open. Back and outside
 * touches do nothing.
 */
public class PrivacyUtils {
    public static void showPrivacyDialog(final Activity activity, MaterialDialog.SingleButtonCallback onAgree) {
        // autoDismiss(false) stops every button from closing the dialog by itself. That keeps the
        // dialog open after 用户协议 and leaves each of the other two buttons to close it on its own.
        new MaterialDialog.Builder(activity)
                .title("用户协议和隐私政策")
                .content("欢迎使用比尔买家!\n我们会按照《用户协议》和《隐私政策》使用您的卡号、手机号和交易记录,"
                        + "用于登录、查询消费和充值等服务。请您阅读并同意后开始使用。")
                .positiveText("同意")
                .negativeText("不同意")
                .neutralText("用户协议")
                .autoDismiss(false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onPositive(onAgree)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Dismissing before finish keeps the dialog window from staying attached
                        // to the finishing activity.
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The agreement opens on top while this dialog stays, so going back
                        // returns the user to the same choice.
                        activity.startActivity(new Intent(activity, UserAgreeActivity.class));
                    }
                })
                .show();
    }
}
