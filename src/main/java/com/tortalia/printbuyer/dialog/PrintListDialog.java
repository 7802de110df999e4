/*
 * Shows the printer list in a grid dialog, titled with the market and zone of the first printer in
 * the shared PrintBean_printList. showDialog builds and shows a MyDialog, then attaches the tap
 * listener and sets the title. A tap sends the caller's key and the grid position through
 * HandlerUtils and closes the dialog.
 */
package com.tortalia.printbuyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.DialogAdapter_printList;
import com.tortalia.printbuyer.bean.PrintBean_printList;
import com.tortalia.printbuyer.utils.HandlerUtils;

import java.util.ArrayList;

/**
 * 显示myGridView 打印列表
 */

public class PrintListDialog {

    private static final String TAG = PrintListDialog.class.getSimpleName();

    private static PrintListDialog mPrintListDialog;

    private PrintListDialog() {
    }


    public static PrintListDialog instance() {
        if (mPrintListDialog == null) {
            synchronized (PrintListDialog.class) {
                if (mPrintListDialog == null) {
                    mPrintListDialog = new PrintListDialog();
                }
            }
        }
        return mPrintListDialog;
    }

    private MyDialog dialog;


    /**
     * aHandlerKey is passed through unchanged with the tapped position so the caller's Handler can
     * recognise this reply. Exceptions are printed and can leave the dialog unshown or only partly
     * set up.
     */
    public void showDialog(final Handler aHandler, Context aContext, final int aHandlerKey) {
        try {
            dialog = new MyDialog(aContext);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // The listener is attached after show(); until this runs, taps on the grid do nothing.
            dialog.mGv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    HandlerUtils.sendMessage(aHandler, aHandlerKey, position);
                    dialog.dismiss();
                }
            });

            dialog.setTittle();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyDialog extends Dialog {

        public DialogAdapter_printList adapter;
        GridView mGv_list;
        private final TextView mTv_tittle;

        MyDialog(Context context) {
            super(context, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_printlist);
            mTv_tittle = (TextView) findViewById(R.id.dialog_printlist_tv_tittle);
            mGv_list = (GridView) findViewById(R.id.dialog_printlist_gv_list);
            // The adapter gets only the context, so the grid's items come from its own data rather
            // than from showDialog's arguments.
            adapter = new DialogAdapter_printList(context);
            mGv_list.setAdapter(adapter);
        }

        /**
         * Reads the printer list on each call. Otherwise the first entry's market and zone names
         * are joined by one space; for example, market "A" and zone "2" give "A 2".
         */
        void setTittle() {
            ArrayList<PrintBean_printList.PrinterBean> tPrinter = PrintBean_printList.instance().getPrinter();

            // The size check must come first because get(0) on an empty list would throw. An empty
            // list gives a blank title instead.
            if (tPrinter.size() == 0) {
                mTv_tittle.setText("");
                return;
            }

            mTv_tittle.setText(tPrinter.get(0).getMarket_name()
                    + " " + tPrinter.get(0).getZone_name());
        }

    }
}
