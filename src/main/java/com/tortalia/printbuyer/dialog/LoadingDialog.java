/*
 * A title-less dialog holding the dialog_loading layout, shown by callers such as
 * PrintListener_refresh before a request.
 */
package com.tortalia.printbuyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.tortalia.printbuyer.R;

/**
 * The spinner shown while a request is on its way. Outside touches do not close it.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
