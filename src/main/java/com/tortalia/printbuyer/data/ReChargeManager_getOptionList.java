/*
 * Loads the preset top-up amounts into the shared ReChargeBean_optionList singleton. The request
 * carries only the uuid, and a non-zero status is forwarded to the handler as tm_msgs[1]. On
 * success, the reply's details array becomes a list of DetailsBean, each holding one money string.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.ReChargeBean_optionList;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取转入金额选项
 */
public class ReChargeManager_getOptionList extends BaseManager_httpPost {
    private static ReChargeManager_getOptionList mReChargeManager_getOptionList;

    /**
     * Private constructor: instances come only from instance().
     */
    private ReChargeManager_getOptionList() {
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls still get one
     * manager.
     */
    public static ReChargeManager_getOptionList instance() {
        if (mReChargeManager_getOptionList == null) {
            synchronized (ReChargeManager_getOptionList.class) {
                if (mReChargeManager_getOptionList == null) {
                    mReChargeManager_getOptionList = new ReChargeManager_getOptionList();
                }
            }
        }
        return mReChargeManager_getOptionList;
    }

    @Override
    protected String call_fun_name() {
        return "getRechargeOptionList";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // Only uuid is sent.
        builder.add("uuid", args[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // desc is sent as the message text, and returning false marks the call as failed.
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }
        return true;
    }

    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {
        // The list is set on the bean only after the loop. If details is missing, getJSONArray
        // throws JSONException and the bean stays in its cleared state.
        ReChargeBean_optionList.instance().clear();
        ArrayList<ReChargeBean_optionList.DetailsBean> details = new ArrayList<>();
        JSONArray array = data.getJSONArray("details");
        for (int i = 0; i < array.length(); i++) {
            ReChargeBean_optionList.DetailsBean bean = new ReChargeBean_optionList.DetailsBean();
            // money is stored as the string received, with no parsing. For example, three entries
            // give three DetailsBean in reply order.
            bean.setMoney(JSONUtils.getString(array.getJSONObject(i), "money"));
            details.add(bean);
        }
        ReChargeBean_optionList.instance().setDetails(details);
        return true;
    }
}
