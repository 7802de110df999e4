/*
 * Shows a plain Dialog holding one PayPassView when constructed.
 */
package com.lzj.pass.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the pay-password dialog of the com.lzj.pass library (not served here): built and
 * shown by its constructor, holding one PayPassView. Only the members the app calls.
 */
public class PayPassDialog {
    private final Dialog mDialog;
    private final PayPassView mPayPassView;

    public PayPassDialog(Context context) {
        mPayPassView = new PayPassView(context);
        mDialog = new Dialog(context);
        mDialog.setContentView(mPayPassView);
        mDialog.show();
    }

    public PayPassView getPayViewPass() {
        return mPayPassView;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
