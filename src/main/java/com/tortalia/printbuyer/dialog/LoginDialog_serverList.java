/*
 * Shows the server list in a dialog and reports the tapped row to the caller's Handler before
 * closing. Each showDialog call replaces the stored MyDialog. A tap sends the caller's key and the
 * row position through HandlerUtils, then dismisses through the singleton.
 */
package com.tortalia.printbuyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.ChoseServerAdapter;
import com.tortalia.printbuyer.utils.HandlerUtils;

/**
 * 显示服务器列表
 */

public class LoginDialog_serverList {

    public static final String TAG = LoginDialog_serverList.class.getSimpleName();


    /**
     * volatile lets the double-checked lazy creation in instance() publish a fully built object to
     * other threads.
     */
    private static volatile LoginDialog_serverList mLoginDialog_serverList;

    private LoginDialog_serverList() {
    }

    public static LoginDialog_serverList instance() {
        if (mLoginDialog_serverList == null) {
            synchronized (LoginDialog_serverList.class) {
                if (mLoginDialog_serverList == null) {
                    mLoginDialog_serverList = new LoginDialog_serverList();
                }
            }
        }
        return mLoginDialog_serverList;
    }

    /**
     * 显示 所有  服务器列表
     *
     * @param aContext
     * @param aSelectPosition
     * @param aHandler        获取 position
     */
    private MyDialog mMyDialog;

    /**
     * Any exception while building or showing the dialog is caught and dropped without logging, so
     * a failure leaves no dialog on screen and no trace.
     */
    public void showDialog(Context aContext, final Handler aHandler, final int aSelectPosition) {
        try {
            mMyDialog = new MyDialog(aContext, aHandler, aSelectPosition);
            mMyDialog.setCancelable(true);
            mMyDialog.setCanceledOnTouchOutside(true);
            mMyDialog.show();
        } catch (Exception e) {

        }


    }

    /**
     * Does nothing when there is no dialog or the latest one is already closed. Exceptions from
     * dismiss are also swallowed.
     */
    public void dismissDialog() {
        try {
            if (mMyDialog != null) {
                if (mMyDialog.isShowing()) {
                    mMyDialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    private class MyDialog extends Dialog {

        public MyDialog(Context aContext, final Handler aHandler, final int aSelectPosition) {
            super(aContext, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_login_server_list);

            ListView mListView = (ListView) findViewById(R.id.dialog_login_server_lv);

            // ChoseServerAdapter gets only the context, so the server rows come from the adapter's
            // own source, not from showDialog's arguments.
            ChoseServerAdapter mChoseServerAdapter = new ChoseServerAdapter(aContext);
            mListView.setAdapter(mChoseServerAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // aSelectPosition is handed on unchanged as the caller's key, together with
                    // the tapped row position.
                    HandlerUtils.sendMessage(aHandler, aSelectPosition, position);

                    // Closes the dialog kept by the latest showDialog call.
                    dismissDialog();
                }
            });
        }
    }

}
