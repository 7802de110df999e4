/*
 * Fetches one stall's debt summary and its per-order debts, and stores both in the
 * DebtBean_getDebtListOfStall singleton. The shared instance passes uuid and aStallId to its base
 * class, and parseStatus turns a non-zero status into a codes[1] message. parseJson clears the
 * bean and copies six top-level summary fields. It then builds one ListBean per element of "list"
 * and sets that list on the bean.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.DebtBean_getDebtListOfStall;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据档口id获取债务列表
 */

public class DebtManager_getDebtListOfStall extends BaseManager_httpPost {

    private DebtManager_getDebtListOfStall() {

    }

    private static DebtManager_getDebtListOfStall mDebtManager_getDebtListOfStall;

    /**
     * Creates the instance on first use; the null check inside the class lock keeps two threads
     * that both saw null from each making one.
     */
    public static DebtManager_getDebtListOfStall instance() {
        if (mDebtManager_getDebtListOfStall == null) {
            synchronized (DebtManager_getDebtListOfStall.class) {
                if (mDebtManager_getDebtListOfStall == null)
                    mDebtManager_getDebtListOfStall = new DebtManager_getDebtListOfStall();
            }
        }
        return mDebtManager_getDebtListOfStall;
    }

    @Override
    protected String call_fun_name() {
        return "getDebtListOfStall";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // Needs at least two entries: the uuid at index 0 and the stall id at index 1.
        builder.add("uuid", parameter[0]);
        builder.add("aStallId", parameter[1]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // Any status but 0 sends resultMessage to mHandler as codes[1] and returns false; codes
        // needs at least two entries.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // Clearing comes first so values from a previous stall do not survive a new call.
        DebtBean_getDebtListOfStall.instance().clear();
        DebtBean_getDebtListOfStall debtBean_getDebtListOfStall = DebtBean_getDebtListOfStall.instance();

        // These summary values are read from the top level of the response, not from the list
        // elements. All are kept as strings, with no numeric conversion.
        String stall_id = JSONUtils.getString(jsons, "stall_id");
        String total_debt_money = JSONUtils.getString(jsons, "total_debt_money");
        String surplus_debt_money = JSONUtils.getString(jsons, "surplus_debt_money");
        String order_count = JSONUtils.getString(jsons, "order_count");
        String stall_name = JSONUtils.getString(jsons, "stall_name");
        String repayment_debt_money = JSONUtils.getString(jsons, "repayment_debt_money");

        // The summary setters run before the list is parsed. If "list" is missing or an element
        // fails, the bean keeps the new summary but gets no new list.
        debtBean_getDebtListOfStall.setOrder_count(order_count);
        debtBean_getDebtListOfStall.setRepayment_debt_money(repayment_debt_money);
        debtBean_getDebtListOfStall.setStall_id(stall_id);
        debtBean_getDebtListOfStall.setTotal_debt_money(total_debt_money);
        debtBean_getDebtListOfStall.setSurplus_debt_money(surplus_debt_money);
        debtBean_getDebtListOfStall.setStall_name(stall_name);
        ArrayList<DebtBean_getDebtListOfStall.ListBean> list = new ArrayList<>();
        JSONArray jSONArray = jsons.getJSONArray("list");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            String order_id = JSONUtils.getString(jSONObject, "order_id");
            String order_date = JSONUtils.getString(jSONObject, "order_date");
            // The re_ prefix keeps these per-order amounts apart from the summary variables read
            // above under the same JSON keys.
            String re_repayment_debt_money = JSONUtils.getString(jSONObject, "repayment_debt_money");
            String order_money = JSONUtils.getString(jSONObject, "order_money");
            String re_surplus_debt_money = JSONUtils.getString(jSONObject, "surplus_debt_money");
            DebtBean_getDebtListOfStall.ListBean listBean = new DebtBean_getDebtListOfStall.ListBean();
            listBean.setSurplus_debt_money(re_surplus_debt_money);
            listBean.setRepayment_debt_money(re_repayment_debt_money);
            listBean.setOrder_id(order_id);
            listBean.setOrder_date(order_date);
            listBean.setOrder_money(order_money);
            list.add(listBean);
        }
        // The order list is set only after every element parsed; an empty array gives an empty
        // list.
        debtBean_getDebtListOfStall.setList(list);

        return true;
    }

}
