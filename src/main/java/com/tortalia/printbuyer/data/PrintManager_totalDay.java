/*
 * Fetches a deal summary and copies it into the shared PrintBean_total_dayOrMonth singleton.
 * call_fun_param turns six positional strings into form fields, and parseStatus reports a non-zero
 * status to the handler as tm_msgs[1] and returns false. parseJson rebuilds the bean from a
 * successful reply: the header totals first, then a list of products, each holding its own list of
 * individual deals. The bean is shared across the process, so each successful reply replaces what
 * an earlier query left in it.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.PrintBean_total_dayOrMonth;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts "devGetDealSummaryInfo" with result type "0" (totals per product of a day or month) and refills PrintBean_total_dayOrMonth.
 */
public class PrintManager_totalDay extends BaseManager_httpPost {
    /**
     * Single instance shared by every caller, created lazily by instance().
     */
    private static PrintManager_totalDay mPrintManager_totalDay;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating a manager.
     */
    public static PrintManager_totalDay instance() {
        if (mPrintManager_totalDay == null) {
            synchronized (PrintManager_totalDay.class) {
                if (mPrintManager_totalDay == null) {
                    mPrintManager_totalDay = new PrintManager_totalDay();
                }
            }
        }
        return mPrintManager_totalDay;
    }

    /**
     * args must hold at least six entries in the order of the note below; indexes 0 to 5 map
     * one-to-one onto the form fields, and a shorter array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // uuid, 用户类型, 查询类型, 结果类型, 查询日期, 往来单号
        builder.add("uuid", args[0]);
        builder.add("aUserType", args[1]);
        builder.add("aQuryType", args[2]);
        builder.add("aQuryRstType", args[3]);
        builder.add("aQuryDate", args[4]);
        builder.add("aQuryDealNo", args[5]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // desc from the server is passed through unchanged as the message text, and returning
        // false marks the reply as failed.
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "devGetDealSummaryInfo";
    }

    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {
        // clear() runs before any setter, so the refill starts from the bean's cleared state
        // rather than from the previous reply.
        PrintBean_total_dayOrMonth.instance().clear();
        PrintBean_total_dayOrMonth tm_bean = PrintBean_total_dayOrMonth.instance();
        tm_bean.setProduct_num(JSONUtils.getString(data, "product_num"));
        tm_bean.setQury_begin(JSONUtils.getString(data, "qury_begin"));
        tm_bean.setQury_end(JSONUtils.getString(data, "qury_end"));
        tm_bean.setPool_money(JSONUtils.getString(data, "pool_money"));
        tm_bean.setWater_money(JSONUtils.getString(data, "water_money"));
        tm_bean.setIce_money(JSONUtils.getString(data, "ice_money"));
        tm_bean.setTotal_weight(JSONUtils.getString(data, "total_weight"));
        tm_bean.setTotal_money(JSONUtils.getString(data, "total_money"));
        tm_bean.setTotal_fee(JSONUtils.getString(data, "total_fee"));
        tm_bean.setTotal_payment(JSONUtils.getString(data, "total_payment"));
        tm_bean.setPrint_fee(JSONUtils.getString(data, "print_fee"));
        // The product list is built locally and assigned only after both loops finish. If
        // deal_info or any p_info is missing, getJSONArray throws JSONException; the bean then
        // keeps the header totals set above but gets no new deal list.
        ArrayList<PrintBean_total_dayOrMonth.DealInfoBean> tm_deal_info = new ArrayList<>();
        JSONArray tm_array_deal_info = data.getJSONArray("deal_info");
        for (int x = 0; x < tm_array_deal_info.length(); x++) {
            JSONObject tm_json = tm_array_deal_info.getJSONObject(x);
            PrintBean_total_dayOrMonth.DealInfoBean tm_info = new PrintBean_total_dayOrMonth.DealInfoBean();
            tm_info.setPname(JSONUtils.getString(tm_json, "pname"));
            tm_info.setPstate(JSONUtils.getString(tm_json, "pstate"));
            tm_info.setT_weight(JSONUtils.getString(tm_json, "t_weight"));
            tm_info.setT_price(JSONUtils.getString(tm_json, "t_price"));
            tm_info.setT_subtotal(JSONUtils.getString(tm_json, "t_subtotal"));
            ArrayList<PrintBean_total_dayOrMonth.DealInfoBean.P_Info> tm_p_info = new ArrayList<>();
            JSONArray tm_array_p_info = tm_json.getJSONArray("p_info");
            // Each product's p_info entries become P_Info rows. For example, two products with 3
            // and 1 deals give two DealInfoBean holding 3 and 1 P_Info, in reply order.
            for (int y = 0; y < tm_array_p_info.length(); y++) {
                JSONObject tm_json_p = tm_array_p_info.getJSONObject(y);
                PrintBean_total_dayOrMonth.DealInfoBean.P_Info tm_p = new PrintBean_total_dayOrMonth.DealInfoBean.P_Info();
                tm_p.setDeal_num(JSONUtils.getString(tm_json_p, "deal_num"));
                tm_p.setPrice(JSONUtils.getString(tm_json_p, "price"));
                tm_p.setWeight(JSONUtils.getString(tm_json_p, "weight"));
                tm_p_info.add(tm_p);
            }
            tm_info.setP_info(tm_p_info);
            tm_deal_info.add(tm_info);
        }
        // An empty deal_info array still sets an empty list here, not null.
        tm_bean.setDeal_info(tm_deal_info);
        return true;
    }
}
