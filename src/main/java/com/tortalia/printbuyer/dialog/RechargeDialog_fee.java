/*
 * Shows a fee confirmation dialog filled from the shared FeeBean_getFee values and tells the
 * caller's Handler when the user confirms. The dialog ignores back and outside taps, so the user
 * leaves it only through its two buttons. Cancel just dismisses it, while confirm dismisses it and
 * sends message code 99 with an empty string.
 */
package com.tortalia.printbuyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.FeeBean_getFee;
import com.tortalia.printbuyer.utils.HandlerUtils;

/**
 * 充值费用提示弹框
 */
public class RechargeDialog_fee {


    public static final String TAG = "WithdrawDialog_recordUserInformation";

    private static volatile RechargeDialog_fee mRechargeDialog_fee;

    private RechargeDialog_fee() {
    }

    public static RechargeDialog_fee instance() {
        if (mRechargeDialog_fee == null) {
            synchronized (RechargeDialog_fee.class) {
                if (mRechargeDialog_fee == null) {
                    mRechargeDialog_fee = new RechargeDialog_fee();
                }
            }
        }
        return mRechargeDialog_fee;
    }

    private FeeDialog dialog;

    /**
     * The fee texts are read when FeeDialog is built, so FeeBean_getFee must be filled before this
     * call. Later changes to it do not reach a dialog that is already open.
     */
    public void showDialog(Handler aHandler, Context aContext) {
        try {
            dialog = new FeeDialog(aContext);
            // Both flags are false, so back presses and outside taps leave the dialog open until a
            // button is pressed.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The confirm listener is attached here rather than inside FeeDialog so it can capture
            // aHandler.
            dialog.setOnPositiveListener(v -> {

                dialog.dismiss();
                // The message is sent only after dismiss(), and 99 is the code the caller's
                // Handler must match to react to the confirmation.
                HandlerUtils.sendMessage(aHandler, 99, "");
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class FeeDialog extends Dialog {

        private Button positiveButton, negativeButton;

        public FeeDialog(Context aContext) {
            super(aContext, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_show_fee);

            positiveButton = (Button) findViewById(R.id.positiveButton);
            negativeButton = (Button) findViewById(R.id.negativeButton);

            // Cancel only dismisses and sends nothing, so the caller is notified of a confirmation
            // only.
            negativeButton.setOnClickListener(v -> dismiss());


            TextView tv_pay = (TextView) findViewById(R.id.fee_dialog_pay_meony);
            TextView tv_arrive = (TextView) findViewById(R.id.fee_dialog_arrive_meony);
            TextView tv_serverCharge = (TextView) findViewById(R.id.fee_dialog_fee);
            TextView tv_feeExplain = (TextView) findViewById(R.id.fee_dialog_desc);

            // Each value is appended to a fixed label as returned by the bean, with no formatting
            // here.
            tv_pay.setText("交易金额 : " + FeeBean_getFee.instance().getPayMoney());
            tv_arrive.setText("实到金额 : " + FeeBean_getFee.instance().getArriveMoney());
            tv_serverCharge.setText(" 服 务 费  : " + FeeBean_getFee.instance().getServerFee());
            tv_feeExplain.setText("费用说明 : " + FeeBean_getFee.instance().getFeeExplain());
        }

        // 设置确定按钮监听
        public void setOnPositiveListener(View.OnClickListener listener) {
            positiveButton.setOnClickListener(listener);
        }
    }

}
