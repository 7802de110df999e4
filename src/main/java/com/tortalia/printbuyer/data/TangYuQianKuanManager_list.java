/*
 * Fetches the list of 塘鱼 debts and stores it in the shared TangTouQianKuanBean_list singleton.
 * Only the uuid is posted, and parseStatus sends a non-zero status to the handler as codes[1] and
 * returns false. parseJson turns each element of the reply's list array into a ListBean with the
 * debtor's name, card, phone and amount. Each ListBean also holds the buyerMno and sellerMno
 * values, the same pair TangYuQianKuanManager_list2 posts to fetch one debt's items.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.TangTouQianKuanBean_list;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 塘鱼欠款列表
 */
public class TangYuQianKuanManager_list extends BaseManager_httpPost {

    /**
     * Private constructor: instances come only from instance().
     */
    private TangYuQianKuanManager_list() {

    }

    private static TangYuQianKuanManager_list mTangYuQianKuanManager_list;

    /**
     * Double-checked creation under the class lock; the inner null test prevents a second
     * instance.
     */
    public static TangYuQianKuanManager_list instance() {
        if (mTangYuQianKuanManager_list == null) {
            synchronized (TangYuQianKuanManager_list.class) {
                if (mTangYuQianKuanManager_list == null)
                    mTangYuQianKuanManager_list = new TangYuQianKuanManager_list();
            }
        }
        return mTangYuQianKuanManager_list;
    }

    @Override
    protected String call_fun_name() {
        return "getTangYuDebtList";
    }

    /**
     * parameter needs at least one entry, and only index 0 is read.
     */
    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        builder.add("uuid", parameter[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        // onSucceed starts true and becomes false only for a non-zero status, so status 0 returns
        // true without sending any message.
        boolean onSucceed = true;
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // The bean is cleared before the reply is read.
        TangTouQianKuanBean_list.instance().clear();
        TangTouQianKuanBean_list bean = TangTouQianKuanBean_list.instance();
        ArrayList<TangTouQianKuanBean_list.ListBean> list = new ArrayList<>();
        // A missing list key throws JSONException after the clear, leaving the bean without a new
        // list. An empty array yields an empty list.
        JSONArray jSONArray = jsons.getJSONArray("list");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            TangTouQianKuanBean_list.ListBean listBean = new TangTouQianKuanBean_list.ListBean();
            listBean.setDebtName(JSONUtils.getString(jSONObject, "debtName"));
            listBean.setCardNum(JSONUtils.getString(jSONObject, "cardNum"));
            listBean.setPhoneNum(JSONUtils.getString(jSONObject, "phoneNum"));
            listBean.setDebtMoney(JSONUtils.getString(jSONObject, "debtMoney"));
            // buyerMno and sellerMno are kept as received, because the detail request posts them
            // back unchanged.
            listBean.setBuyerMno(JSONUtils.getString(jSONObject, "buyerMno"));
            listBean.setSellerMno(JSONUtils.getString(jSONObject, "sellerMno"));
            list.add(listBean);
        }
        bean.setList(list);
        return true;
    }
}
