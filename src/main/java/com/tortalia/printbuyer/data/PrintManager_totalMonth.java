/*
 * Fetches a per-day list and stores it in the shared PrintBean_month singleton. It posts the same
 * function name and six form fields as PrintManager_totalDay, so the reply's shape depends only on
 * the argument values sent. parseStatus reports a non-zero status as tm_msgs[1]. parseJson reads
 * only the day_info array and turns each entry into one DayInfoBean.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.PrintBean_month;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts "devGetDealSummaryInfo" with query type "3" (the month of the date, one row per day) and refills PrintBean_month.
 */
public class PrintManager_totalMonth extends BaseManager_httpPost {
    /**
     * Single instance shared by every caller, created lazily under the class lock.
     */
    private static PrintManager_totalMonth mPrintManager_totalMonth;

    public static PrintManager_totalMonth instance() {
        if (mPrintManager_totalMonth == null) {
            synchronized (PrintManager_totalMonth.class) {
                if (mPrintManager_totalMonth == null) {
                    mPrintManager_totalMonth = new PrintManager_totalMonth();
                }
            }
        }
        return mPrintManager_totalMonth;
    }

    /**
     * args must hold at least six entries; indexes 0 to 5 fill the fields in the order of the note
     * below.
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
        // A non-zero status sends desc to the handler as tm_msgs[1] and returns false.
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
        // The bean is cleared before the new rows are built.
        PrintBean_month.instance().clear();
        PrintBean_month tm_bean = PrintBean_month.instance();
        // Rows are collected locally and handed to the bean once, at the end. A missing day_info
        // throws JSONException after the clear, which leaves the bean without a fresh list. For
        // example, 30 entries give 30 DayInfoBean in server order, and an empty array gives an
        // empty list.
        ArrayList<PrintBean_month.DayInfoBean> tm_day_info = new ArrayList<>();
        JSONArray tm_array_day_info = data.getJSONArray("day_info");
        for (int x = 0; x < tm_array_day_info.length(); x++) {
            JSONObject tm_json = tm_array_day_info.getJSONObject(x);
            PrintBean_month.DayInfoBean tm_info = new PrintBean_month.DayInfoBean();
            tm_info.setDate(JSONUtils.getString(tm_json, "date"));
            tm_info.setDeal_num(JSONUtils.getString(tm_json, "deal_num"));
            tm_info.setTotal_weight(JSONUtils.getString(tm_json, "total_weight"));
            tm_info.setTotal_money(JSONUtils.getString(tm_json, "total_money"));
            tm_day_info.add(tm_info);
        }
        tm_bean.setDay_info(tm_day_info);
        return true;
    }
}
