/*
 * Shows a list dialog of the stalls bound to a phone number and reports the row the user taps to
 * the caller's Handler. showDialog builds a fresh MyDialog each time and keeps it in the
 * singleton. A tap sends the caller's key and the row position through HandlerUtils, then closes
 * the dialog with dismissDialog.
 */
package com.tortalia.printbuyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.LoginAdapter_phoneBindCardList;
import com.tortalia.printbuyer.utils.HandlerUtils;

/**
 * 显示电话号码绑定的所有摊列表
 */

public class LoginDialog_phoneBindCardList {

    public static final String TAG = LoginDialog_phoneBindCardList.class.getSimpleName();


    /**
     * volatile lets the double-checked lazy creation in instance() publish a fully built object to
     * other threads.
     */
    private static volatile LoginDialog_phoneBindCardList mLoginDialog_phoneBindCardList;

    private LoginDialog_phoneBindCardList() {
    }

    public static LoginDialog_phoneBindCardList instance() {
        if (mLoginDialog_phoneBindCardList == null) {
            synchronized (LoginDialog_phoneBindCardList.class) {
                if (mLoginDialog_phoneBindCardList == null) {
                    mLoginDialog_phoneBindCardList = new LoginDialog_phoneBindCardList();
                }
            }
        }
        return mLoginDialog_phoneBindCardList;
    }

    /**
     * 显示 电话号码 绑定的所有  摊列表
     *
     * @param aContext
     * @param aSelectPosition
     * @param aHandler        获取 position
     */
    private MyDialog mMyDialog;

    /**
     * Each call builds a new MyDialog and replaces the stored one, so dismissDialog only reaches
     * the most recently shown dialog.
     */
    public void showDialog(Context aContext, final Handler aHandler, final int aSelectPosition) {
        mMyDialog = new MyDialog(aContext, aHandler, aSelectPosition);
        mMyDialog.setCancelable(true);
        mMyDialog.setCanceledOnTouchOutside(true);
        mMyDialog.show();

    }

    /**
     * Does nothing when no dialog has been shown yet or when the latest one is already closed.
     */
    public void dismissDialog() {
        if (mMyDialog != null) {
            if (mMyDialog.isShowing()) {
                mMyDialog.dismiss();
            }
        }
    }

    private class MyDialog extends Dialog {

        public MyDialog(Context aContext, final Handler aHandler, final int aSelectPosition) {
            super(aContext, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_login_phone_bind_card_list);

            ListView mListView = (ListView) findViewById(R.id.dialog_login_phone_bind_card_lv);

            // The adapter is built from the context alone, so its rows do not come from anything
            // passed to showDialog.
            LoginAdapter_phoneBindCardList mLoginAdapter_phoneBindCardList = new LoginAdapter_phoneBindCardList(aContext);
            mListView.setAdapter(mLoginAdapter_phoneBindCardList);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // aSelectPosition is passed through unchanged as the caller's key, alongside
                    // the tapped row position, so the caller's Handler can tell this reply from
                    // others.
                    HandlerUtils.sendMessage(aHandler, aSelectPosition, position);

                    // This goes through the outer singleton, which closes the dialog stored by the
                    // latest showDialog call.
                    dismissDialog();
                }
            });
        }
    }

}
