/*
 * Asks "getUseWaterEquipment" which water machines the uuid is using and stores the reply in
 * AddWaterBean_UseWaterEquipment. The base class posts the form and checks status; on status 0,
 * parseJson copies "code" and one ListBean per entry of "list" into the bean, replacing the whole
 * list.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.AddWaterBean_UseWaterEquipment;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询正在使用的加水机
 */

public class AddWaterManager_getUseWaterEquipment extends BaseManager_httpPost {

    private AddWaterManager_getUseWaterEquipment() {

    }

    private static AddWaterManager_getUseWaterEquipment mAddWaterManager_getUseWaterEquipment;

    public static AddWaterManager_getUseWaterEquipment instance() {
        if (mAddWaterManager_getUseWaterEquipment == null) {
            synchronized (AddWaterManager_getUseWaterEquipment.class) {
                if (mAddWaterManager_getUseWaterEquipment == null)
                    mAddWaterManager_getUseWaterEquipment = new AddWaterManager_getUseWaterEquipment();
            }
        }
        return mAddWaterManager_getUseWaterEquipment;
    }

    @Override
    protected String call_fun_name() {
        return "getUseWaterEquipment";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // Only the uuid is sent; parameter[0] must exist.
        builder.add("uuid", parameter[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // A non-zero status goes to codes[1] with the server text and skips parsing.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // The bean is cleared first and useBean is fetched afterwards, so the setters write to
        // whatever instance() returns after the reset.
        AddWaterBean_UseWaterEquipment.instance().clear();
        AddWaterBean_UseWaterEquipment useBean = AddWaterBean_UseWaterEquipment.instance();
        useBean.setCode(JSONUtils.getString(jsons, "code"));
        ArrayList<AddWaterBean_UseWaterEquipment.ListBean> list = new ArrayList<>();
        // getJSONArray throws when "list" is missing or not an array; the base class then sends
        // its parse error, and the bean stays cleared with only code set.
        JSONArray jSONArray = jsons.getJSONArray("list");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            AddWaterBean_UseWaterEquipment.ListBean bean = new AddWaterBean_UseWaterEquipment.ListBean();
            bean.setDev_name(JSONUtils.getString(jSONObject, "dev_name"));
            bean.setMoney(JSONUtils.getString(jSONObject, "money"));
            bean.setTime(JSONUtils.getString(jSONObject, "time"));
            bean.setState_desc(JSONUtils.getString(jSONObject, "state_desc"));
            // Entries keep the server's order; an empty array leaves an empty list in the bean.
            list.add(bean);
        }
        useBean.setList(list);
        return true;
    }
}
