/*
 * Fetches the debt totals of every stall for a uuid and stores one summary per stall in the
 * DebtBean_getDebtTotalListOfStall singleton. A shared instance gives the base class the function
 * name and the uuid field, and parseStatus reports failure through codes[1] on the Handler.
 * parseJson clears the bean and walks the "list" array, copying six string fields of each element
 * into a ListBean. It then sets the finished list.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.DebtBean_getDebtTotalListOfStall;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取档口债务列表
 */

public class DebtManager_getDebtTotalListOfStall extends BaseManager_httpPost {

    private DebtManager_getDebtTotalListOfStall() {

    }

    private static DebtManager_getDebtTotalListOfStall mgetDebtTotalListOfStall;

    /**
     * Creates the instance on first use; the second null check under the class lock stops a second
     * construction when two threads race.
     */
    public static DebtManager_getDebtTotalListOfStall instance() {
        if (mgetDebtTotalListOfStall == null) {
            synchronized (DebtManager_getDebtTotalListOfStall.class) {
                if (mgetDebtTotalListOfStall == null)
                    mgetDebtTotalListOfStall = new DebtManager_getDebtTotalListOfStall();
            }
        }
        return mgetDebtTotalListOfStall;
    }

    @Override
    protected String call_fun_name() {
        return "getDebtTotalListOfStall";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // Only parameter[0] is used, sent as uuid; an empty array throws.
        builder.add("uuid", parameter[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // Status 0 passes; any other value posts codes[1] with the server message and returns
        // false.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // The bean is cleared before parsing, so a failure below leaves it empty of old data
        // rather than mixed.
        DebtBean_getDebtTotalListOfStall.instance().clear();
        DebtBean_getDebtTotalListOfStall debtBean_getDebtTotalListOfStall = DebtBean_getDebtTotalListOfStall.instance();
        ArrayList<DebtBean_getDebtTotalListOfStall.ListBean> list = new ArrayList<>();
        // getJSONArray throws when "list" is absent or not an array, leaving the bean cleared; an
        // empty array yields an empty list.
        JSONArray jSONArray = jsons.getJSONArray("list");

        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            // Amounts stay as the strings the server sent. Nothing is summed or checked here; for
            // example, total_debt_money is not compared with surplus plus repayment.
            String stall_id = JSONUtils.getString(jSONObject, "stall_id");
            String order_count = JSONUtils.getString(jSONObject, "order_count");
            String surplus_debt_money = JSONUtils.getString(jSONObject, "surplus_debt_money");
            String total_debt_money = JSONUtils.getString(jSONObject, "total_debt_money");
            String stall_name = JSONUtils.getString(jSONObject, "stall_name");
            String repayment_debt_money = JSONUtils.getString(jSONObject, "repayment_debt_money");

            DebtBean_getDebtTotalListOfStall.ListBean listBean = new DebtBean_getDebtTotalListOfStall.ListBean();

            listBean.setStall_id(stall_id);
            listBean.setOrder_count(order_count);
            listBean.setSurplus_debt_money(surplus_debt_money);
            listBean.setTotal_debt_money(total_debt_money);
            listBean.setStall_name(stall_name);
            listBean.setRepayment_debt_money(repayment_debt_money);
            list.add(listBean);
        }

        // Stalls keep the server's order; two array elements become a two-entry list that replaces
        // the bean's list.
        debtBean_getDebtTotalListOfStall.setList(list);

        return true;
    }

}
