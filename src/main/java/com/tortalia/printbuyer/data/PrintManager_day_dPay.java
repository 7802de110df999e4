/*
 * Fetches a deal summary from "devGetDealSummaryInfo" and replaces PrintBean_day_dPay with its
 * totals and deal list. Unlike the other managers, parseStatus uses three result codes: status 0
 * parses, -5 goes to tm_msgs[2], and any other value goes to tm_msgs[1]. All six query fields come
 * from the caller.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.PrintBean_day_dPay;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts "devGetDealSummaryInfo" with query type "4" (待付) and refills PrintBean_day_dPay.
 */
public class PrintManager_day_dPay extends BaseManager_httpPost {
    /**
     * Lazy shared instance; without a private constructor, new PrintManager_day_dPay() is also
     * possible.
     */
    private static PrintManager_day_dPay mPrintManager_day_dPay;

    public static PrintManager_day_dPay instance() {
        if (mPrintManager_day_dPay == null) {
            synchronized (PrintManager_day_dPay.class) {
                if (mPrintManager_day_dPay == null) {
                    mPrintManager_day_dPay = new PrintManager_day_dPay();
                }
            }
        }
        return mPrintManager_day_dPay;
    }

    /**
     * args needs six entries in the order of the comment below; the query type is whatever args[2]
     * holds.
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

    /**
     * tm_msgs must have at least three entries, or a -5 reply throws; the base class then reports
     * that as a parse error.
     */
    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        switch (status) {
            case 0:
                break;
            // -5 gets its own code so a screen can show "no records" separately from a failure.
            case -5:// 无待付记录
                HandlerUtils.sendMessage(mHandler, tm_msgs[2], desc);
                return false;
            default:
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
        // Cleared before the fields are set, so a failed parse leaves a cleared or partly filled
        // bean.
        PrintBean_day_dPay.instance().clear();
        PrintBean_day_dPay tm_dPay = PrintBean_day_dPay.instance();

        tm_dPay.setDeal_num(JSONUtils.getString(data, "deal_num"));
        tm_dPay.setTotal_money(JSONUtils.getString(data, "total_money"));
        tm_dPay.setQuery_begin(JSONUtils.getString(data, "query_begin"));

        ArrayList<PrintBean_day_dPay.DealListBean> mTm_deal_list = new ArrayList<>();
        // "deal_list" is required; if it is absent, getJSONArray throws after the three totals
        // were already stored.
        JSONArray tm_array = data.getJSONArray("deal_list");
        for (int x = 0; x < tm_array.length(); x++) {
            JSONObject tm_json = tm_array.getJSONObject(x);
            PrintBean_day_dPay.DealListBean tm_info = new PrintBean_day_dPay.DealListBean();
            tm_info.setDeal_no(JSONUtils.getString(tm_json, "deal_no"));
            tm_info.setDeal_time(JSONUtils.getString(tm_json, "deal_time"));
            tm_info.setDeal_money(JSONUtils.getString(tm_json, "deal_money"));
            // cheng_no is stored as the raw string, like every other field.
            tm_info.setCheng_no(JSONUtils.getString(tm_json, "cheng_no"));// 秤头号
            tm_info.setDeal_user_name(JSONUtils.getString(tm_json, "deal_user_name"));
            mTm_deal_list.add(tm_info);
        }
        tm_dPay.setDeal_list(mTm_deal_list);
        return true;
    }
}
