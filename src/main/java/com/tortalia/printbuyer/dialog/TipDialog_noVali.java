/*
 * Keeps one helper object that shows a notice dialog with a fixed title, the given message and a
 * single acknowledge button that only closes it. The dialog is stored in a static field, so
 * dismissDialog closes the most recent one from any caller. Each showDialog call builds a new
 * dialog and replaces that reference.
 */
package com.tortalia.printbuyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortalia.printbuyer.R;

/**
 * 通用提示弹窗
 */
public class TipDialog_noVali {

    public static final String TAG = "TipDialog";

    private static volatile TipDialog_noVali mTipDialog;
    /**
     * Static and replaced on every show, so it always points to the last dialog created. An
     * earlier dialog still on screen can no longer be closed through dismissDialog.
     */
    private static LogOutDialog dialog;

    private TipDialog_noVali() {
    }

    public static TipDialog_noVali instance() {
        if (null == mTipDialog) {
            synchronized (TipDialog_noVali.class) {
                if (null == mTipDialog) {
                    mTipDialog = new TipDialog_noVali();
                }
            }
        }
        return mTipDialog;
    }

    /**
     * Back and outside touches are disabled, so the user can close the notice only with its
     * button.
     */
    public void showDialog(Handler aHandler, Context aActivity, String msg) {
        try {
            dialog = new LogOutDialog(aActivity);
            dialog.setTitle("温馨提示");
            dialog.setContent(msg);
            dialog.setOnNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if no dialog has been shown yet or the last one is already closed.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Inflates the shared tip layout and relabels its button. The title and content setters write
     * into the layout's own text views.
     */
    private class LogOutDialog extends Dialog {
        private TextView title;
        private TextView content;
        private Button exit;

        public LogOutDialog(Context context) {
            super(context, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_tips);
            title = (TextView) findViewById(R.id.title);
            content = (TextView) findViewById(R.id.content);
            exit = (Button) findViewById(R.id.exit);
            exit.setText("我已知晓");
        }

        /**
         * This is an overload taking a String, so a String argument comes here and fills the
         * layout's title view. It does not go to Dialog's setTitle(CharSequence).
         */
        public void setTitle(String title) {
            this.title.setText(title);
        }

        public void setContent(String content) {
            this.content.setText(content);
        }

        public void setOnNegativeListener(View.OnClickListener listener) {
            exit.setOnClickListener(listener);
        }
    }
}
