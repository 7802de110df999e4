/*
 * Requests fee figures for an amount, payment type and type, and stores the four returned strings
 * in the FeeBean_getFee singleton. A shared instance supplies the function name and four form
 * fields. parseStatus reports a non-zero status through codes[1] on the Handler. parseJson clears
 * the bean and reads payMoney, arriveMoney, serverFee and feeExplain from the top level of the
 * response.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.FeeBean_getFee;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 获取服务费
 */
public class FeeManager_getFee extends BaseManager_httpPost {

    private FeeManager_getFee() {

    }

    private static FeeManager_getFee mFeeManager_getFee;

    /**
     * Creates the instance on first use; the null check repeated inside the lock keeps racing
     * threads from creating two.
     */
    public static FeeManager_getFee instance() {
        if (mFeeManager_getFee == null) {
            synchronized (FeeManager_getFee.class) {
                if (mFeeManager_getFee == null)
                    mFeeManager_getFee = new FeeManager_getFee();
            }
        }
        return mFeeManager_getFee;
    }

    @Override
    protected String call_fun_name() {
        return "reqServerFeeExplain";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // Positions are fixed: uuid, aMoney, aPayType and aType at indices 0 to 3, so four entries
        // are needed in that order.
        builder.add("uuid", parameter[0]);
        builder.add("aMoney", parameter[1]);
        builder.add("aPayType", parameter[2]);
        builder.add("aType", parameter[3]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // A non-zero status posts codes[1] with resultMessage and returns false; status 0 returns
        // true.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // The bean is cleared first so fields from an earlier request do not remain alongside new
        // ones.
        FeeBean_getFee.instance().clear();
        FeeBean_getFee feeBean_getFee = FeeBean_getFee.instance();
        // The server keys are camelCase while the local names use underscores; for example,
        // serverFee is stored through setServerFee.
        String pay_money = JSONUtils.getString(jsons, "payMoney");
        String arrive_money = JSONUtils.getString(jsons, "arriveMoney");
        String service_fee = JSONUtils.getString(jsons, "serverFee");
        String explain = JSONUtils.getString(jsons, "feeExplain");
        feeBean_getFee.setPayMoney(pay_money);
        feeBean_getFee.setArriveMoney(arrive_money);
        feeBean_getFee.setServerFee(service_fee);
        feeBean_getFee.setFeeExplain(explain);
        return true;
    }

}
