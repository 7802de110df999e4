/*
 * Fetches the choosable water amounts from "reqAddWaterMoneyList" into AddWaterBean_MoneyList. The
 * base class posts the uuid and checks status; on status 0 the bean is cleared and refilled with
 * one DetailsBean per entry of the reply's "details" array.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.AddWaterBean_MoneyList;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取加水金额列表
 */

public class AddWaterManager_reqAddWaterMoneyList extends BaseManager_httpPost {

    private AddWaterManager_reqAddWaterMoneyList() {

    }

    private static AddWaterManager_reqAddWaterMoneyList mAddWaterManager_reqAddWaterMoneyList;

    /**
     * Lazy shared instance behind a private constructor.
     */
    public static AddWaterManager_reqAddWaterMoneyList instance() {
        if (mAddWaterManager_reqAddWaterMoneyList == null) {
            synchronized (AddWaterManager_reqAddWaterMoneyList.class) {
                if (mAddWaterManager_reqAddWaterMoneyList == null)
                    mAddWaterManager_reqAddWaterMoneyList = new AddWaterManager_reqAddWaterMoneyList();
            }
        }
        return mAddWaterManager_reqAddWaterMoneyList;
    }

    @Override
    protected String call_fun_name() {
        return "reqAddWaterMoneyList";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // parameter[0] is the uuid and must be present.
        builder.add("uuid", parameter[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // Any non-zero status sends desc under codes[1] and stops before the bean is touched.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // Cleared before moneyList is fetched, so the setter acts on the instance in place after
        // the reset.
        AddWaterBean_MoneyList.instance().clear();
        AddWaterBean_MoneyList moneyList = AddWaterBean_MoneyList.instance();
        ArrayList<AddWaterBean_MoneyList.DetailsBean> details = new ArrayList<>();
        // The array key here is "details", not "list"; if it is missing, the getJSONArray call
        // throws and the bean stays cleared.
        JSONArray jSONArray = jsons.getJSONArray("details");
        for (int i = 0; i < jSONArray.length(); i++) {
            AddWaterBean_MoneyList.DetailsBean bean = new AddWaterBean_MoneyList.DetailsBean();
            // Only "money" is read from each entry; other keys are ignored.
            bean.setMoney(JSONUtils.getString(jSONArray.getJSONObject(i), "money"));
            details.add(bean);
        }
        moneyList.setDetails(details);
        return true;
    }
}
