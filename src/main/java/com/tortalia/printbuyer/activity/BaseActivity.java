/*
 * Template for every screen. A subclass fills six hooks and gets a main-thread Handler and one
 * LoadingDialog per activity. A screen usually shows mLoadingDialog, passes mHandler to a request
 * manager, and handles the reply in myHandler.
 */
package com.tortalia.printbuyer.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tortalia.printbuyer.dialog.LoadingDialog;

/**
 * Base of every screen: onCreate runs myOnCreate, myInitView and myInitData in that order, and
 * every message of mHandler reaches myHandler after the loading dialog is closed.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected LoadingDialog mLoadingDialog;

    /**
     * Bound to the main looper, so myHandler can touch views even when a reply is sent from
     * another thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A reply ends the wait, whether or not the screen dismisses the dialog itself.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            myHandler(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the hooks run, so myInitView and myInitData can already show it.
        mLoadingDialog = new LoadingDialog(this);
        myOnCreate();
        myInitView();
        myInitData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        myOnResume();
    }

    @Override
    protected void onDestroy() {
        // Queued messages are removed first, so a late reply never reaches myHandler on a
        // destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        myOnDestroy();
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public abstract void myHandler(Message msg);

    public abstract void myOnCreate();

    public abstract void myInitView();

    public abstract void myInitData();

    public abstract void myOnResume();

    public abstract void myOnDestroy();
}
