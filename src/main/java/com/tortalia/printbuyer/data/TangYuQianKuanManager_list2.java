/*
 * Fetches the items of one 塘鱼 debt into the shared TangTouQianKuanBean_list2 singleton. The
 * request posts the uuid together with the buyerMno and sellerMno pair, and parseStatus forwards a
 * non-zero status to the handler as codes[1]. parseJson turns each element of the reply's list
 * array into a ListBean with six string fields. The pair it posts is the same one each row of
 * TangTouQianKuanBean_list carries.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.TangTouQianKuanBean_list2;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 塘鱼欠款明细: the items of one debt, chosen by its buyer and seller numbers.
 */
public class TangYuQianKuanManager_list2 extends BaseManager_httpPost {

    /**
     * Private constructor: instances come only from instance().
     */
    private TangYuQianKuanManager_list2() {

    }

    private static TangYuQianKuanManager_list2 mTangYuQianKuanManager_list2;

    /**
     * Double-checked creation under the class lock.
     */
    public static TangYuQianKuanManager_list2 instance() {
        if (mTangYuQianKuanManager_list2 == null) {
            synchronized (TangYuQianKuanManager_list2.class) {
                if (mTangYuQianKuanManager_list2 == null)
                    mTangYuQianKuanManager_list2 = new TangYuQianKuanManager_list2();
            }
        }
        return mTangYuQianKuanManager_list2;
    }

    @Override
    protected String call_fun_name() {
        return "getTangYuDebtItemList";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // uuid, buyerMno, sellerMno
        builder.add("uuid", parameter[0]);
        // parameter must hold at least three entries; indexes 1 and 2 are sent together and pick
        // which debt's items come back.
        builder.add("buyerMno", parameter[1]);
        builder.add("sellerMno", parameter[2]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        // onSucceed becomes false only for a non-zero status; status 0 returns true with no
        // message sent.
        boolean onSucceed = true;
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // The bean is cleared before it is refilled.
        TangTouQianKuanBean_list2.instance().clear();
        TangTouQianKuanBean_list2 bean = TangTouQianKuanBean_list2.instance();
        ArrayList<TangTouQianKuanBean_list2.ListBean> list = new ArrayList<>();
        // A missing list key throws JSONException after the clear, so the bean gets no new list.
        // For example, four entries give four ListBean in reply order.
        JSONArray jSONArray = jsons.getJSONArray("list");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            TangTouQianKuanBean_list2.ListBean listBean = new TangTouQianKuanBean_list2.ListBean();
            listBean.setOrderNum(JSONUtils.getString(jSONObject, "orderNum"));
            listBean.setItemMoney(JSONUtils.getString(jSONObject, "itemMoney"));
            listBean.setDebtTime(JSONUtils.getString(jSONObject, "debtTime"));
            // All six item fields are stored as the strings received, with no parsing.
            listBean.setHuankuan(JSONUtils.getString(jSONObject, "huankuan"));
            listBean.setMoKuan(JSONUtils.getString(jSONObject, "moKuan"));
            listBean.setFuKuanFangShi(JSONUtils.getString(jSONObject, "fuKuanFangShi"));
            list.add(listBean);
        }
        bean.setList(list);
        return true;
    }
}
