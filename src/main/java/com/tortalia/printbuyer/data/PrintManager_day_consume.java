/*
 * Queries a deal summary for a date or a deal number and caches it. Six positional arguments
 * become the form, and parseStatus splits failures between two handler messages. parseJson fills
 * the shared PrintBean_day_consume with totals and a sorted deal list, then passes it to
 * PrintBean_allDay_consume.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.PrintBean_allDay_consume;
import com.tortalia.printbuyer.bean.PrintBean_day_consume;
import com.tortalia.printbuyer.comparator.PrintComparator_day_consume;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrintManager_day_consume extends BaseManager_httpPost {
    private static PrintManager_day_consume mPrintManager_day_consume;

    /**
     * Created lazily under the class lock; the second null check keeps callers that race here from
     * making two instances.
     */
    public static PrintManager_day_consume instance() {
        if (mPrintManager_day_consume == null) {
            synchronized (PrintManager_day_consume.class) {
                if (mPrintManager_day_consume == null) {
                    mPrintManager_day_consume = new PrintManager_day_consume();
                }
            }
        }
        return mPrintManager_day_consume;
    }


    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // args needs at least six entries, in this order: uuid, user type, query type, result
        // type, date and deal number. Fewer throws ArrayIndexOutOfBoundsException.
        builder.add("uuid", args[0]);
        builder.add("aUserType", args[1]);
        builder.add("aQuryType", args[2]);
        builder.add("aQuryRstType", args[3]);
        builder.add("aQuryDate", args[4]);
        builder.add("aQuryDealNo", args[5]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // Status 0 falls through to true. Status -5 is reported under tm_msgs[2] and every other
        // nonzero value under tm_msgs[1], so callers must pass at least three message codes. For
        // example, status -5 with desc d posts d as tm_msgs[2], while status 3 posts it as
        // tm_msgs[1].
        switch (status) {
            case 0:
                break;
            case -5:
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

        // The shared bean is cleared and refilled in place, so each successful query replaces the
        // previous totals. If a later step throws, the bean is left partly filled.
        PrintBean_day_consume.instance().clear();
        PrintBean_day_consume tm_consume = PrintBean_day_consume.instance();

        String deal_num = JSONUtils.getString(data, "deal_num");
        String total_weight = JSONUtils.getString(data, "total_weight");
        String total_money = JSONUtils.getString(data, "total_money");
        String total_fee = JSONUtils.getString(data, "total_fee");
        String total_balance = JSONUtils.getString(data, "total_balance");
        String total_daifu = JSONUtils.getString(data, "total_daifu");
        String query_begin = JSONUtils.getString(data, "query_begin");
        String query_end = JSONUtils.getString(data, "query_end");
        String total_water = JSONUtils.getString(data, "total_water");
        String total_debt_pay = JSONUtils.getString(data, "total_debt_pay");
        String total_balance_pay = JSONUtils.getString(data, "total_balance_pay");
        String total_cash_pay = JSONUtils.getString(data, "total_cash_pay");

        // The totals are stored as the raw strings from the reply, with no numeric parsing, so
        // formatting and arithmetic are left to whoever reads the bean.
        tm_consume.setTotal_debt_pay(total_debt_pay);
        tm_consume.setTotal_balance_pay(total_balance_pay);
        tm_consume.setTotal_cash_pay(total_cash_pay);

        tm_consume.setDeal_num(deal_num);
        tm_consume.setTotal_weight(total_weight);
        tm_consume.setTotal_money(total_money);
        tm_consume.setTotal_fee(total_fee);
        tm_consume.setTotal_balance(total_balance);
        tm_consume.setTotal_daifu(total_daifu);
        tm_consume.setQuery_begin(query_begin);
        tm_consume.setQuery_end(query_end);
        tm_consume.setTotal_water(total_water);


        ArrayList<PrintBean_day_consume.DealInfoBean> mTm_deal_info = new ArrayList<>();
        // A missing or non-array "deal_info" makes getJSONArray throw JSONException, after the
        // totals above are already set.
        JSONArray tm_array = data.getJSONArray("deal_info");
        // One DealInfoBean is built per array element. An empty array still gives an empty list
        // that is sorted and attached.
        for (int x = 0; x < tm_array.length(); x++) {
            JSONObject tm_json = tm_array.getJSONObject(x);
            String deal_no = JSONUtils.getString(tm_json, "deal_no");
            String deal_ucode = JSONUtils.getString(tm_json, "deal_ucode");
            String deal_uname = JSONUtils.getString(tm_json, "deal_uname");
            String deal_fee = JSONUtils.getString(tm_json, "deal_fee");
            String deal_money = JSONUtils.getString(tm_json, "deal_money");
            String deal_time = JSONUtils.getString(tm_json, "deal_time");
            String deal_weight = JSONUtils.getString(tm_json, "deal_weight");
            String deal_payment = JSONUtils.getString(tm_json, "deal_payment");
            String count = JSONUtils.getString(tm_json, "count");

            String pname = JSONUtils.getString(tm_json, "pname");
            String price = JSONUtils.getString(tm_json, "price");
            String tare = JSONUtils.getString(tm_json, "tare");

            String is_debt = JSONUtils.getString(tm_json, "is_debt");

            PrintBean_day_consume.DealInfoBean tm_info = new PrintBean_day_consume.DealInfoBean();
            tm_info.setDeal_no(deal_no);
            tm_info.setDeal_ucode(deal_ucode);
            tm_info.setDeal_uname(deal_uname);
            tm_info.setDeal_fee(deal_fee);
            tm_info.setDeal_money(deal_money);
            tm_info.setDeal_time(deal_time);
            tm_info.setDeal_weight(deal_weight);
            tm_info.setDeal_payment(deal_payment);
            tm_info.setCount(count);

            tm_info.setPname(pname);
            tm_info.setTare(tare);
            tm_info.setPrice(price);

            tm_info.setIs_debt(is_debt);

            mTm_deal_info.add(tm_info);
        }

        // Sorting happens on the local list before it is attached, so the bean only ever holds the
        // deals in PrintComparator_day_consume order, never in reply order.
        Collections.sort(mTm_deal_info, new PrintComparator_day_consume());

        tm_consume.setDeal_info(mTm_deal_info);

        // Runs last, so addmTm_allDay receives the bean with its totals and sorted deal list
        // already in place.
        PrintBean_allDay_consume.instance().addmTm_allDay(tm_consume);
        return true;
    }
}
