/*
 * Requests the market list for a phone number and stores each market's server and display details
 * in the ChoseServerBean singleton. One shared instance gives the base class the function name and
 * the aPhone field. parseStatus reports a non-zero status as codes[1] on the Handler. parseJson
 * clears the bean, reads ten string fields from each element of the "list" array into a ListBean,
 * and then sets the finished list on the bean.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.ChoseServerBean;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择服务器网络请求接口
 */

public class ChoseServerManager extends BaseManager_httpPost {

    private ChoseServerManager() {

    }

    private static ChoseServerManager mChoseServerManager;

    /**
     * Creates the instance on first use; the null check repeated inside the class lock keeps two
     * racing threads from both constructing one.
     */
    public static ChoseServerManager instance() {
        if (mChoseServerManager == null) {
            synchronized (ChoseServerManager.class) {
                if (mChoseServerManager == null)
                    mChoseServerManager = new ChoseServerManager();
            }
        }
        return mChoseServerManager;
    }

    @Override
    protected String call_fun_name() {
        return "reqMarketList";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // parameter[0] is sent as aPhone, so the array must not be empty.
        builder.add("aPhone", parameter[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // Status 0 is the only success value. Any other value sends resultMessage to mHandler
        // under codes[1] and returns false, so codes must have at least two entries.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // Clearing happens before any parsing, so a missing "list" array or a bad element leaves
        // the bean cleared and setList is never called.
        ChoseServerBean.instance().clear();
        ChoseServerBean choseServerBeans = ChoseServerBean.instance();
        ArrayList<ChoseServerBean.ListBean> list = new ArrayList<>();
        JSONArray jSONArray = jsons.getJSONArray("list");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            // The JSON keys do not all follow the variable names: market_ID, marketPhone,
            // showSource and showDebt differ in case or form, so these key strings must match the
            // server exactly.
            String market_id = JSONUtils.getString(jSONObject, "market_ID");
            String market_address = JSONUtils.getString(jSONObject, "market_address");
            String server_port = JSONUtils.getString(jSONObject, "server_port");
            String market_name = JSONUtils.getString(jSONObject, "market_name");
            String market_phone = JSONUtils.getString(jSONObject, "marketPhone");
            String server_host = JSONUtils.getString(jSONObject, "server_host");
            String source_url = JSONUtils.getString(jSONObject, "source_url");
            String picture_url = JSONUtils.getString(jSONObject, "picture_url");
            String showSource= JSONUtils.getString(jSONObject, "showSource");
            String showDebt= JSONUtils.getString(jSONObject, "showDebt");

            ChoseServerBean.ListBean listBean = new ChoseServerBean.ListBean();

            listBean.setMarket_address(market_address);
            listBean.setMarket_ID(market_id);
            listBean.setMarket_name(market_name);
            listBean.setServer_port(server_port);
            listBean.setServer_host(server_host);
            listBean.setSource_url(source_url);
            listBean.setPicture_url(picture_url);
            listBean.setShowSource(showSource);
            listBean.setMarket_phone(market_phone);
            listBean.setShowDebt(showDebt);
            // Elements keep the server's order; for example, a response with three markets yields
            // three ListBeans in the same order.
            list.add(listBean);
        }
        // The list is attached only after every element parsed, replacing whatever list the bean
        // held.
        choseServerBeans.setList(list);
        return true;
    }
}
