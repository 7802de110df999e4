/*
 * Shows a modal user agreement dialog with a confirm button and an exit button, and reports the
 * choice as a Handler message. A singleton wrapper builds a new dialog on each showDialog call and
 * keeps it in a static field, so that dismissDialog can close it later. The caller supplies two
 * message keys and tells the outcomes apart by which key arrives, since both messages carry an
 * empty string.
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

/**Dialog
 * 单例模式： 使用instance获取实例
 */

public class UserAgreeDialog_show {
    public final static String TAG = UserAgreeDialog_show.class.getSimpleName();
    private volatile static UserAgreeDialog_show mUserAgreeDialog_show = null;
    private UserAgreeDialog_show() {}
    public static UserAgreeDialog_show instance() {
        if (mUserAgreeDialog_show == null) {//双重锁，异步安全的单例模式
            synchronized (UserAgreeDialog_show.class) {
                if (mUserAgreeDialog_show == null) {
                    mUserAgreeDialog_show = new UserAgreeDialog_show();
                }
            }
        }
        return mUserAgreeDialog_show;
    }
    /**
     * Only the most recently built dialog is referenced here, so dismissDialog acts on that one
     * alone.
     */
    private static UserAgreeDialog dialog;

    public void showDialog(final Handler aHandler, Context context,
                                 String aContent, final int aHandlerTrueKey, final int aHandlerFalseKey) {
        try {
            // Any exception while building or showing the dialog is printed and swallowed, and
            // then neither handler message is sent.
            dialog = new UserAgreeDialog(context);
            dialog.setContent( aContent );
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog is dismissed before the message is posted, so the handler code
                    // can open other UI without this dialog still on screen.
                    HandlerUtils.sendMessage(aHandler, aHandlerTrueKey, "");
                }
            });
            dialog.setOnNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    HandlerUtils.sendMessage(aHandler, aHandlerFalseKey, "");
                }
            });
            // With back-key cancel and outside taps both disabled, the only ways to close the
            // dialog are the two buttons or dismissDialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        // The null check covers calls made before any dialog was shown.
        if( dialog != null ) {
            if( dialog.isShowing() ) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The views are looked up once in the constructor, and every setter relies on the layout
     * holding the content, positiveButton and negativeButton ids.
     */
    private class UserAgreeDialog extends Dialog {
        private TextView content;
        private Button positiveButton;
        private Button negativeButton;

        public void setContent(String content) { this.content.setText(content);}
        public void setVisibilityGone() { this.negativeButton.setVisibility( View.GONE );}
        public void setVisibilityVisibity() { this.negativeButton.setVisibility( View.VISIBLE );}
        public void setOnPositiveListener(View.OnClickListener listener) { this.positiveButton.setOnClickListener(listener);}
        public void setOnNegativeListener(View.OnClickListener listener) { this.negativeButton.setOnClickListener(listener);}

        public UserAgreeDialog(Context context) {
            super(context, R.style.MainUpdateDialog );
            this.setContentView(R.layout.dialog_user_agree);
            this.content=this.findViewById(R.id.content);
            this.positiveButton=this.findViewById(R.id.positiveButton);
            this.negativeButton=this.findViewById(R.id.negativeButton);
            // The button labels are set in code, so they replace whatever text the layout gives
            // them.
            this.positiveButton.setText("确认并继续");// 设置确定按钮上的文本
            this.negativeButton.setText("退出");// 设置退出按钮上的文本
        }
    }
}
