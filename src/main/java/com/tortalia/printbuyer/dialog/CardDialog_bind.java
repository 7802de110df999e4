/*
 * Shows a dialog for editing one vice card's bound phone number and name, where the card is picked
 * by index from the shared CardBean_vice_list code list. showDialog stores the caller's list
 * adapter in the singleton and builds a MyDialog. The OK button checks the input and posts it
 * through CardManager_vice_bind, and the reply arrives on the dialog's handler. On success the
 * handler writes the new values into the same bean entry, refreshes the stored adapter and closes
 * the dialog; on failure it only shows the error text.
 */
package com.tortalia.printbuyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.CardAdapter_vice_cardList;
import com.tortalia.printbuyer.bean.CardBean_vice_list;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.CardManager_vice_bind;
import com.tortalia.printbuyer.utils.PhoneUtil;
import com.tortalia.printbuyer.utils.ToastUtil;

/**
 * 绑定副卡dialog
 */
public class CardDialog_bind {

    private static final String TAG = CardDialog_bind.class.getSimpleName();

    /**
     * Single shared instance, created lazily by instance(). Its dialog and adapter fields below
     * are overwritten on every showDialog call.
     */
    private static CardDialog_bind mCardDialog_bind;

    private CardDialog_bind() {
    }


    public static CardDialog_bind instance() {
        if (mCardDialog_bind == null) {
            synchronized (CardDialog_bind.class) {
                if (mCardDialog_bind == null) {
                    mCardDialog_bind = new CardDialog_bind();
                }
            }
        }
        return mCardDialog_bind;
    }

    private MyDialog dialog;
    private CardAdapter_vice_cardList mCardAdapter_vice_cardList;

    /**
     * aSelect must be a valid position in CardBean_vice_list's code list. Any exception thrown
     * while building or showing the dialog, including one from that lookup, is printed, and no
     * dialog appears.
     */
    public void showDialog(Context context, CardAdapter_vice_cardList aCardAdapter_vice_cardList, int aSelect) {
        try {
            // This is stored before the dialog is built because MyDialog is an inner class and its
            // handler reads this field after a successful bind.
            mCardAdapter_vice_cardList = aCardAdapter_vice_cardList;
            dialog = new MyDialog(context, aSelect);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyDialog extends Dialog {

        private Context mContext;
        private EditText mPhone, mName;
        private Button btn_ok;
        private CardBean_vice_list.CodeListBean mCodeListBean;

        private View mUDlinePhone, mUDlineName;

        MyDialog(Context context, final int aSelect) {
            super(context, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_cardlist_bind);
            mContext = context;
            initView();
            initData(aSelect);

        }

        private void initView() {
            mPhone = (EditText) findViewById(R.id.dialog_cardlist_bind_et_phone);
            mName = (EditText) findViewById(R.id.dialog_cardlist_bind_et_name);
            mUDlinePhone = findViewById(R.id.dialog_cardlist_bind_udline_phone);
            mUDlineName = findViewById(R.id.dialog_cardlist_bind_udline_name);
            btn_ok = (Button) findViewById(R.id.dialog_cardlist_bind_btn_ok);

        }

        private void initData(int aSelect) {
            // This keeps a reference to the live entry, so the setters in the success branch
            // change the object held in CardBean_vice_list itself.
            mCodeListBean = CardBean_vice_list.instance().getCodeList().get(aSelect);

            // The current values go in as hints rather than text. An untouched field therefore
            // reads as empty, and the fallbacks below then send the old value unchanged.
            mPhone.setHint(mCodeListBean.getMtel());
            mName.setHint(mCodeListBean.getMname());

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String tPhone = mPhone.getText().toString().trim();
                    if ("".equals(tPhone)) {
                        tPhone = mPhone.getHint().toString().trim();
                    }
                    // PhoneUtil.checkMobile decides whether the number is valid. A false result
                    // returns here, so no request is sent.
                    if (!PhoneUtil.checkMobile(mContext, tPhone)) {
                        return;
                    }
                    String tName = mName.getText().toString().trim();
                    if ("".equals(tName)) {
                        tName = mName.getHint().toString().trim();
                    }

                    // The parameters are, in order: user UUID, phone, name and card code. The two
                    // ints are the success and failure codes that mHandler switches on.
                    CardManager_vice_bind.instance().execute_http_post(mHandler,
                                                                       new int[]{HANDLER_BIND_OK, HANDLER_BIND_ERR},
                                                                       new String[]{UserBean.instance().getUUID(),
                                                                               tPhone,
                                                                               tName,
                                                                               mCodeListBean.getMcode()
                                                                       });
                }

            });
            mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    setUnDerLineSta(mUDlinePhone, hasFocus);
                }
            });

            mName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    setUnDerLineSta(mUDlineName, hasFocus);
                }
            });
            // The name field cannot take focus, so its focus listener never shows the name
            // underline, and the name sent normally stays the hinted value.
            mName.setFocusable(false);

        }

        /**
         * Message codes shared with the request call: 1 means the bind succeeded and -1 means it
         * failed.
         */
        final int HANDLER_BIND_OK = 1;
        final int HANDLER_BIND_ERR = -1;

        /**
         * The no-argument Handler constructor binds this handler to the looper of the thread that
         * builds the dialog. As a field initializer it runs right after super(...) and before the
         * constructor body, so it already exists when initData passes it to the request.
         */
        public Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {

                    case HANDLER_BIND_OK:

                        // The values are read again from the views, which still hold what was
                        // sent. The same hint fallback and phone check are applied as in the click
                        // handler.
                        String tPhone = mPhone.getText().toString().trim();
                        if ("".equals(tPhone)) {
                            tPhone = mPhone.getHint().toString().trim();
                        }
                        if (!PhoneUtil.checkMobile(mContext, tPhone)) {
                            return;
                        }
                        String tName = mName.getText().toString().trim();
                        if ("".equals(tName)) {
                            tName = mName.getHint().toString().trim();
                        }
                        // The bean entry is updated before refreshView so the adapter can show the
                        // new phone and name, and the dialog closes only after that.
                        mCodeListBean.setMtel(tPhone);
                        mCodeListBean.setMname(tName);
                        mCardAdapter_vice_cardList.refreshView();
                        MyDialog.this.dismiss();
                        ToastUtil.StartToast(mContext, "修改成功");
                        break;
                    case HANDLER_BIND_ERR:
                        // msg.obj carries the error text. Its toString() is shown as a toast, and
                        // the dialog stays open so the user can try again.
                        ToastUtil.StartToast(mContext, msg.obj.toString());
                        break;
                }
            }
        };

        /**
         * INVISIBLE rather than GONE keeps the underline's space, so the layout does not shift as
         * focus moves between fields.
         */
        private void setUnDerLineSta(View aView, Boolean aHasFocus) {
            if (aHasFocus) {
                aView.setVisibility(View.VISIBLE);
            } else {
                aView.setVisibility(View.INVISIBLE);
            }

        }
    }
}
