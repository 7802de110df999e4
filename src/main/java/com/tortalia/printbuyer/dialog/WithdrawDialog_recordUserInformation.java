/*
 * Shows a prompt asking the user to record identity details before withdrawing, using the text and
 * enroll state in WithdrawBean_getUserIdCardEnroll. It reuses the same layout as the
 * replenish-info prompt. The later button just closes it. The record-now button closes it and
 * posts code -3 with an empty string to the handler given to showDialog. Back and outside touches
 * are disabled, so one of the two buttons must be used.
 */
package com.tortalia.printbuyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.WithdrawBean_getUserIdCardEnroll;
import com.tortalia.printbuyer.utils.HandlerUtils;

/**
 * 提示用户补录身份信息的弹窗
 */
public class WithdrawDialog_recordUserInformation {

    public static final String TAG = "WithdrawDialog_recordUserInformation";

    private static volatile WithdrawDialog_recordUserInformation mWithdrawDialog_recordUserInformation;
    /**
     * Each showDialog call creates a new dialog and stores it here. The positive listener
     * dismisses through this field, so it closes the newest dialog.
     */
    private UserAgreeDialog dialog;

    private WithdrawDialog_recordUserInformation() {
    }

    public static WithdrawDialog_recordUserInformation instance() {
        if (null == mWithdrawDialog_recordUserInformation) {
            synchronized (WithdrawDialog_recordUserInformation.class) {
                if (null == mWithdrawDialog_recordUserInformation) {
                    mWithdrawDialog_recordUserInformation = new WithdrawDialog_recordUserInformation();
                }
            }
        }
        return mWithdrawDialog_recordUserInformation;
    }

    public void showDialog(Handler aHandler, Context aActivity) {
        try {
            dialog = new UserAgreeDialog(aActivity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // -3 is the code the caller's handler receives when the user chooses to record
                    // now. The payload is an empty string.
                    HandlerUtils.sendMessage(aHandler, -3, "");
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class UserAgreeDialog extends Dialog {

        private Button positiveButton;
        private Button negativeButton;

        public UserAgreeDialog(Context context) {
            super(context, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_withdraw_record_user_information);
            positiveButton = (Button) this.findViewById(R.id.positiveButton);
            negativeButton = (Button) this.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(v -> {
                dismiss();
            });
            TextView content = findViewById(R.id.dialog_withdraw_record_user_information_tv_info);
            // The info text is read from the bean once, at construction, so the bean must be
            // filled before showDialog to show current text.
            content.setText(WithdrawBean_getUserIdCardEnroll.instance().getInfo());
            negativeButton.setText("稍后再说");
            positiveButton.setText("现在补录");
            // An enroll value of "3" hides the later button. With cancel disabled, this leaves
            // record-now as the only exit.
            if ("3".equals(WithdrawBean_getUserIdCardEnroll.instance().getEnroll())) {
                negativeButton.setVisibility(View.GONE);
            }
        }

        public void setOnPositiveListener(View.OnClickListener listener) {
            positiveButton.setOnClickListener(listener);
        }

    }

}
