/*
 * Sends a repayment request with four form fields and treats status 0 as success. Nothing from the
 * response body is stored, so parseJson returns true without reading it. Failures reach the caller
 * as codes[1] on the Handler, carrying the server's message.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 还款
 */

public class DebtManager_doRepaymentOfDebt extends BaseManager_httpPost {

    private DebtManager_doRepaymentOfDebt() {

    }

    private static DebtManager_doRepaymentOfDebt mDebtManager_doRepaymentOfDebt;

    public static DebtManager_doRepaymentOfDebt instance() {
        if (mDebtManager_doRepaymentOfDebt == null) {
            synchronized (DebtManager_doRepaymentOfDebt.class) {
                if (mDebtManager_doRepaymentOfDebt == null)
                    mDebtManager_doRepaymentOfDebt = new DebtManager_doRepaymentOfDebt();
            }
        }
        return mDebtManager_doRepaymentOfDebt;
    }

    @Override
    protected String call_fun_name() {
        return "doRepaymentOfDebt";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // Values are taken by position: uuid, aStallId, aOrderIds and aMoney at indices 0 to 3.
        // The array needs four entries in that order; swapping two sends them under the wrong
        // names.
        builder.add("uuid", parameter[0]);
        builder.add("aStallId", parameter[1]);
        builder.add("aOrderIds", parameter[2]);
        builder.add("aMoney", parameter[3]);

    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // A non-zero status posts codes[1] with resultMessage and returns false; codes must hold
        // at least two entries.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        return true;
    }

}
