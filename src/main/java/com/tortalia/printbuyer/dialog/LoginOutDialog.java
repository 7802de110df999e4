/*
 * Shows a logout confirmation built from dialog_login_out, through a lazily created singleton.
 * Each showLogOutDialog call builds a fresh inner LogOutDialog, keeps it in a static field, fills
 * the title and question and wires the confirm button. The cancel button is wired in the dialog's
 * own constructor. The logout itself is left to whatever handles the message code.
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
 * 退出登录确认弹窗
 */
public class LoginOutDialog {

    public static final String TAG = "LoginOutDialog";

    private static volatile LoginOutDialog mLoginOutDialog;
    /**
     * Set anew by every showLogOutDialog call; the confirm listener dismisses whatever dialog this
     * field holds at the moment of the click.
     */
    private static LogOutDialog dialog;

    private LoginOutDialog() {
    }

    public static LoginOutDialog instance() {
        if (null == mLoginOutDialog) {
            synchronized (LoginOutDialog.class) {
                if (null == mLoginOutDialog) {
                    mLoginOutDialog = new LoginOutDialog();
                }
            }
        }
        return mLoginOutDialog;
    }

    /**
     * "确定" closes the dialog and sends what with an empty string to aHandler; "取消" only closes it.
     */
    public void showLogOutDialog(Handler aHandler, Context aActivity, int what) {
        // Any exception while building or showing is printed and swallowed, so the caller gets
        // neither a dialog nor a message.
        try {
            dialog = new LogOutDialog(aActivity);
            dialog.setTitle("温馨提示");
            dialog.setContent("确定退出当前账号吗?");
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    HandlerUtils.sendMessage(aHandler, what, "");
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner dialog whose views come from dialog_login_out. The ids title, content, positiveButton
     * and negativeButton must exist in that layout, or the setText calls below fail on null.
     */
    private class LogOutDialog extends Dialog {
        private TextView title;
        private TextView content;
        private Button positiveButton;
        private Button negativeButton;

        public LogOutDialog(Context context) {
            super(context, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_login_out);
            title = (TextView) findViewById(R.id.title);
            content = (TextView) findViewById(R.id.content);
            positiveButton = (Button) findViewById(R.id.positiveButton);
            negativeButton = (Button) findViewById(R.id.negativeButton);
            positiveButton.setText("确定");
            negativeButton.setText("取消");
            // Cancel only dismisses and sends nothing, so the handler never hears of a declined
            // logout.
            negativeButton.setOnClickListener(v -> dismiss());
        }

        public void setTitle(String title) {
            this.title.setText(title);
        }

        public void setContent(String content) {
            this.content.setText(content);
        }

        public void setOnPositiveListener(View.OnClickListener listener) {
            positiveButton.setOnClickListener(listener);
        }
    }
}
