/*
 * Shows a two-button confirmation with a caller-chosen title, message and confirm code, through a
 * lazily created singleton. Each showDialog call builds an inner dialog from dialog_tip, sets its
 * texts and wires both buttons on the new instance. Back presses and outside touches are turned
 * off, so the dialog closes only through its buttons.
 */
package com.tortalia.printbuyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.utils.HandlerUtils;

/**
 * 确认提示弹窗: 确定 sends the caller's code to its handler, 取消 only closes.
 */
public class TipDialog {

    public static final String TAG = "TipDialog";

    private static volatile TipDialog mTipDialog;
    /**
     * Replaced by every showDialog call; both listeners dismiss the dialog this field holds at
     * click time.
     */
    private static LogOutDialog dialog;

    private TipDialog() {
    }

    public static TipDialog instance() {
        if (null == mTipDialog) {
            synchronized (TipDialog.class) {
                if (null == mTipDialog) {
                    mTipDialog = new TipDialog();
                }
            }
        }
        return mTipDialog;
    }

    /**
     * An empty title shows "温馨提示".
     */
    public void showDialog(final Handler aHandler, Context aActivity, String msg, final int aConfirmCode, String aTitle) {
        try {
            // Each call builds a new dialog and replaces the static reference.
            dialog = new LogOutDialog(aActivity);
            // Only the exact empty string gets the default title. A null aTitle is passed to
            // setText as it is, and a title made of spaces stays as spaces.
            dialog.setTitle("".equals(aTitle) ? "温馨提示" : aTitle);
            dialog.setContent(msg);
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    HandlerUtils.sendMessage(aHandler, aConfirmCode, "");
                }
            });
            dialog.setOnNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // setCancelable(false) blocks the back key and setCanceledOnTouchOutside(false) blocks
            // outside taps.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as LoginOutDialog's inner class, but built on dialog_tip with its own view ids.
     * Here the cancel listener is set from outside rather than in the constructor.
     */
    private class LogOutDialog extends Dialog {
        private TextView title;
        private TextView content;
        private Button confirm;
        private Button cancel;

        public LogOutDialog(Context context) {
            super(context, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_tip);
            title = (TextView) findViewById(R.id.dialog_tip_tv_title);
            content = (TextView) findViewById(R.id.dialog_tip_tv_content);
            confirm = (Button) findViewById(R.id.dialog_tip_btn_confirm);
            cancel = (Button) findViewById(R.id.dialog_tip_btn_cancel);
            confirm.setText("确定");
            cancel.setText("取消");
        }

        public void setTitle(String title) {
            this.title.setText(title);
        }

        public void setContent(String content) {
            this.content.setText(content);
        }

        public void setOnPositiveListener(View.OnClickListener listener) {
            confirm.setOnClickListener(listener);
        }

        public void setOnNegativeListener(View.OnClickListener listener) {
            cancel.setOnClickListener(listener);
        }
    }
}
