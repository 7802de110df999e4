/*
 * Fetches repayment records for a uuid and an aIdx value and adds them to the list held by the
 * DebtBean_getRepaymentListOfDebt singleton. The shared instance gives the base class the function
 * name and both fields, and parseStatus reports a non-zero status as codes[1]. Unlike the other
 * managers, parseJson does not clear the bean; it appends, so the bean's list grows across
 * successful calls.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.DebtBean_getRepaymentListOfDebt;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取债务列表
 */

public class DebtManager_getRepaymentListOfDebt extends BaseManager_httpPost {

    private DebtManager_getRepaymentListOfDebt() {

    }

    private static DebtManager_getRepaymentListOfDebt mDebtManager_getRepaymentListOfDebt;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * from each building one.
     */
    public static DebtManager_getRepaymentListOfDebt instance() {
        if (mDebtManager_getRepaymentListOfDebt == null) {
            synchronized (DebtManager_getRepaymentListOfDebt.class) {
                if (mDebtManager_getRepaymentListOfDebt == null)
                    mDebtManager_getRepaymentListOfDebt = new DebtManager_getRepaymentListOfDebt();
            }
        }
        return mDebtManager_getRepaymentListOfDebt;
    }

    @Override
    protected String call_fun_name() {
        return "getRepaymentListOfDebt";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // aIdx comes from index 1 and is sent unchanged, so parameter needs two entries.
        builder.add("uuid", parameter[0]);
        builder.add("aIdx", parameter[1]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // Any status other than 0 sends resultMessage to mHandler under codes[1] and returns
        // false.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // There is no clear() here: the bean's existing records are kept, and this call's records
        // are added after them.
        DebtBean_getRepaymentListOfDebt debtBean_getRepaymentListOfDebt = DebtBean_getRepaymentListOfDebt.instance();
        ArrayList<DebtBean_getRepaymentListOfDebt.ListBean> list = new ArrayList<>();
        // A missing "list" throws before anything is added, so the bean's list is left as it was.
        JSONArray jSONArray = jsons.getJSONArray("list");

        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            String order_id = JSONUtils.getString(jSONObject, "order_id");
            String stall_name = JSONUtils.getString(jSONObject, "stall_name");
            String total_debt_money = JSONUtils.getString(jSONObject, "total_debt_money");
            String surplus_debt_money = JSONUtils.getString(jSONObject, "surplus_debt_money");
            String repayment_debt_money = JSONUtils.getString(jSONObject, "repayment_debt_money");
            String repayment_date = JSONUtils.getString(jSONObject, "repayment_date");
            String repayment_type = JSONUtils.getString(jSONObject, "repayment_type");
            String order_date = JSONUtils.getString(jSONObject, "order_date");
            // Nine fields are read per element, each as a string under the same key the server
            // uses.
            String this_time_repayment_debt_money = JSONUtils.getString(jSONObject, "this_time_repayment_debt_money");


            DebtBean_getRepaymentListOfDebt.ListBean listBean = new DebtBean_getRepaymentListOfDebt.ListBean();

            listBean.setOrder_id(order_id);
            listBean.setStall_name(stall_name);
            listBean.setTotal_debt_money(total_debt_money);
            listBean.setSurplus_debt_money(surplus_debt_money);
            listBean.setRepayment_date(repayment_date);
            listBean.setRepayment_debt_money(repayment_debt_money);
            listBean.setRepayment_type(repayment_type);
            listBean.setOrder_date(order_date);
            listBean.setThis_time_repayment_debt_money(this_time_repayment_debt_money);
            list.add(listBean);
        }

        // Records are added to the list returned by getList, so that list must be non-null and
        // modifiable. For example, a bean holding 10 records plus a response of 5 ends with 15,
        // the new ones last.
        debtBean_getRepaymentListOfDebt.getList().addAll(list);

        return true;
    }

}
