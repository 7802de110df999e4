/*
 * Shows a prompt asking the user to fill in missing information; the text and the buttons shown
 * come from UserBean_getReplenishUserInfo. The later button only closes the prompt. The fill-now
 * button closes it and sends message 99 with an empty string to the handler passed to showDialog,
 * so that handler decides what happens next. The dialog cannot be dismissed with back or an
 * outside touch.
 */
package com.tortalia.printbuyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.UserBean_getReplenishUserInfo;
import com.tortalia.printbuyer.utils.HandlerUtils;

/**
 * 提示用户补录信息的弹窗
 */
public class UserDialog_replenishUserInfo {

    public static final String TAG = "WithdrawDialog_recordUserInformation";

    private static volatile UserDialog_replenishUserInfo mUserDialog_replenishUserInfo;
    /**
     * Replaced by each showDialog call. The positive listener reads this field when clicked, so it
     * dismisses whichever dialog was created last.
     */
    private UserAgreeDialog dialog;

    private UserDialog_replenishUserInfo() {
    }

    public static UserDialog_replenishUserInfo instance() {
        if (null == mUserDialog_replenishUserInfo) {
            synchronized (UserDialog_replenishUserInfo.class) {
                if (null == mUserDialog_replenishUserInfo) {
                    mUserDialog_replenishUserInfo = new UserDialog_replenishUserInfo();
                }
            }
        }
        return mUserDialog_replenishUserInfo;
    }

    /**
     * The bean is read once while the dialog is built, so later changes to it do not update a
     * prompt that is already showing.
     */
    public void showDialog(Handler aHandler, Context aActivity) {
        try {
            dialog = new UserAgreeDialog(aActivity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // 99 is the code the caller's handler receives for the fill-now choice. The
                    // payload is an empty string, not null.
                    HandlerUtils.sendMessage(aHandler, 99, "");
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
            content.setText(UserBean_getReplenishUserInfo.instance().getTipInfo());
            negativeButton.setText("稍后再说");
            positiveButton.setText("现在补录");
            // Type "3" hides the later button. Since back and outside touches are also disabled,
            // the fill-now button becomes the only way to close the prompt.
            if ("3".equals(UserBean_getReplenishUserInfo.instance().getType())) {
                negativeButton.setVisibility(View.GONE);
            }
        }

        public void setOnPositiveListener(View.OnClickListener listener) {
            positiveButton.setOnClickListener(listener);
        }

    }

}
