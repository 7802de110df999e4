/*
 * Fetches one deal's full detail from "devGetDealSummaryInfo" and rebuilds PrintBean_eachOrder
 * from it. The base class posts the six caller-supplied query fields. Every non-zero status, -5
 * included, goes to tm_msgs[1], unlike PrintManager_day_dPay. On status 0 the scalar fields are
 * copied first, then the "order_info" lines and the "total_info" per-product totals.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.PrintBean_eachOrder;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts "devGetDealSummaryInfo" with query type "2" (one deal) and refills PrintBean_eachOrder.
 */
public class PrintManager_eachOrder extends BaseManager_httpPost {
    /**
     * Shared instance; there is no private constructor, so it is not the only one possible.
     */
    private static PrintManager_eachOrder mPrintManager_eachOrder;

    /**
     * Double-checked creation; after the first call every caller gets the same object.
     */
    public static PrintManager_eachOrder instance() {
        if (mPrintManager_eachOrder == null) {
            synchronized (PrintManager_eachOrder.class) {
                if (mPrintManager_eachOrder == null) {
                    mPrintManager_eachOrder = new PrintManager_eachOrder();
                }
            }
        }
        return mPrintManager_eachOrder;
    }

    /**
     * args needs six entries; a shorter array throws while the form is built and is reported as a
     * network error.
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
        // Only two codes are used here, so a two-entry codes array is enough.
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
        // The bean is cleared first; each setter below writes to the instance returned after the
        // clear.
        PrintBean_eachOrder.instance().clear();
        PrintBean_eachOrder tm_bean = PrintBean_eachOrder.instance();
        tm_bean.setDeal_no(JSONUtils.getString(data, "deal_no"));
        tm_bean.setDeal_time(JSONUtils.getString(data, "deal_time"));
        // query_time is kept with deal_no; PrintManager_doPrint's type "2" content has the form
        // "query_time|deal_no".
        tm_bean.setQuery_time(JSONUtils.getString(data, "query_time"));
        tm_bean.setIs_debt(JSONUtils.getString(data, "is_debt"));
        tm_bean.setTotal_weight(JSONUtils.getString(data, "total_weight"));
        tm_bean.setTotal_money(JSONUtils.getString(data, "total_money"));
        tm_bean.setSeller_name(JSONUtils.getString(data, "seller_name"));
        tm_bean.setSeller_code(JSONUtils.getString(data, "seller_code"));
        tm_bean.setSeller_fee(JSONUtils.getString(data, "seller_fee"));
        tm_bean.setSeller_recive(JSONUtils.getString(data, "seller_recive"));
        tm_bean.setBuyer_name(JSONUtils.getString(data, "buyer_name"));
        tm_bean.setBuyer_code(JSONUtils.getString(data, "buyer_code"));
        tm_bean.setBuyer_fee(JSONUtils.getString(data, "buyer_fee"));
        tm_bean.setBuyer_payment(JSONUtils.getString(data, "buyer_payment"));
        // qrcode is stored as received; nothing here decodes it.
        tm_bean.setQrcode(JSONUtils.getString(data, "qrcode"));
        ArrayList<PrintBean_eachOrder.OrderInfoBean> tm_order_info = new ArrayList<>();
        // "order_info" is required; if it is missing, the exception leaves the bean with only the
        // scalars above.
        JSONArray tm_array_order_info = data.getJSONArray("order_info");
        for (int x = 0; x < tm_array_order_info.length(); x++) {
            JSONObject tm_json = tm_array_order_info.getJSONObject(x);
            PrintBean_eachOrder.OrderInfoBean tm_info = new PrintBean_eachOrder.OrderInfoBean();
            tm_info.setPname(JSONUtils.getString(tm_json, "pname"));
            tm_info.setCount(JSONUtils.getString(tm_json, "count"));
            tm_info.setWeight(JSONUtils.getString(tm_json, "weight"));
            tm_info.setTare(JSONUtils.getString(tm_json, "tare"));
            tm_info.setPrice(JSONUtils.getString(tm_json, "price"));
            tm_info.setMoney(JSONUtils.getString(tm_json, "money"));
            // One line per product row, in server order.
            tm_order_info.add(tm_info);
        }
        // order_info is stored before total_info is read, so a missing "total_info" leaves the
        // lines set but no totals.
        tm_bean.setOrder_info(tm_order_info);
        ArrayList<PrintBean_eachOrder.TotalInfoBean> tm_total_info = new ArrayList<>();
        // Per-product totals read pname, weight and money; count, tare and price are not read
        // here.
        JSONArray tm_array_total_info = data.getJSONArray("total_info");
        for (int x = 0; x < tm_array_total_info.length(); x++) {
            JSONObject tm_json = tm_array_total_info.getJSONObject(x);
            PrintBean_eachOrder.TotalInfoBean tm_info = new PrintBean_eachOrder.TotalInfoBean();
            tm_info.setPname(JSONUtils.getString(tm_json, "pname"));
            tm_info.setWeight(JSONUtils.getString(tm_json, "weight"));
            tm_info.setMoney(JSONUtils.getString(tm_json, "money"));
            tm_total_info.add(tm_info);
        }
        tm_bean.setTotal_info(tm_total_info);
        // Success; the base class then sends tm_msgs[0] with desc.
        return true;
    }
}
