/*
 * Loads one page of water-filling records from "getAddWaterRecord" and appends it to
 * AddWaterBean_record. Each "list" entry is one day with its date and total_money and a "details"
 * array of fills, and it becomes a DayBean holding one ListBean per fill.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.AddWaterBean_record;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加水记录, 按天分组
 */

public class AddWaterManager_record extends BaseManager_httpPost {

    private AddWaterManager_record() {

    }

    private static AddWaterManager_record mAddWaterManager_record;

    /**
     * Lazy shared instance behind a private constructor.
     */
    public static AddWaterManager_record instance() {
        if (mAddWaterManager_record == null) {
            synchronized (AddWaterManager_record.class) {
                if (mAddWaterManager_record == null)
                    mAddWaterManager_record = new AddWaterManager_record();
            }
        }
        return mAddWaterManager_record;
    }

    @Override
    protected String call_fun_name() {
        return "getAddWaterRecord";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // uuid, then the last day of the page (yyyy-MM-dd).
        builder.add("uuid", parameter[0]);
        // parameter needs two entries: uuid and end_date.
        builder.add("end_date", parameter[1]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // A non-zero status is reported under codes[1] with desc and nothing is appended.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // The days are appended, so a load-more keeps the pages already shown.
        ArrayList<AddWaterBean_record.DayBean> days = new ArrayList<>();
        // A missing or non-array "list" throws before anything is stored, and the base class sends
        // a parse error.
        JSONArray jSONArray = jsons.getJSONArray("list");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            AddWaterBean_record.DayBean day = new AddWaterBean_record.DayBean();
            day.setDate(JSONUtils.getString(jSONObject, "date"));
            day.setTotal_money(JSONUtils.getString(jSONObject, "total_money"));
            // Each day needs its own "details" array; if one day lacks it, the exception abandons
            // the whole page.
            JSONArray details = jSONObject.getJSONArray("details");
            for (int j = 0; j < details.length(); j++) {
                JSONObject detail = details.getJSONObject(j);
                AddWaterBean_record.ListBean bean = new AddWaterBean_record.ListBean();
                bean.setTime(JSONUtils.getString(detail, "time"));
                bean.setDev_name(JSONUtils.getString(detail, "dev_name"));
                bean.setMoney(JSONUtils.getString(detail, "money"));
                bean.setState_desc(JSONUtils.getString(detail, "state_desc"));
                // Fills are added to the list the DayBean holds, in server order.
                day.getDetails().add(bean);
            }
            days.add(day);
        }
        // Days are handed over only after the whole page parsed, so a failure part-way appends
        // nothing; nothing here empties the earlier days.
        AddWaterBean_record.instance().addList(days);
        return true;
    }
}
