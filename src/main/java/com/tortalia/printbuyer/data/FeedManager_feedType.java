/*
 * Fetches the list of feedback types for a uuid and stores each type's name and code in the
 * FeedBean_feedType singleton. A shared instance gives the base class the function name and the
 * uuid field. parseStatus reports a non-zero status through codes[1] on the Handler. parseJson
 * clears the bean, builds one ListBean per element of the "list" array, and sets the result.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.FeedBean_feedType;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取投诉建议列表请求接口
 */

public class FeedManager_feedType extends BaseManager_httpPost {

    private static FeedManager_feedType mFeedManager_feedType;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * from each making one.
     */
    public static FeedManager_feedType instance() {
        if (mFeedManager_feedType == null) {
            synchronized (FeedManager_feedType.class) {
                if (mFeedManager_feedType == null)
                    mFeedManager_feedType = new FeedManager_feedType();
            }
        }
        return mFeedManager_feedType;
    }

    @Override
    protected String call_fun_name() {
        return "reqFeedType";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // Only parameter[0] is sent, as uuid; an empty array throws.
        builder.add("uuid", parameter[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // Status 0 is success; any other value posts resultMessage under codes[1] and returns
        // false.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // The bean is cleared before the array is read, so a missing "list" leaves it empty.
        FeedBean_feedType.instance().clear();
        FeedBean_feedType feedBean_feedType = FeedBean_feedType.instance();
        ArrayList<FeedBean_feedType.ListBean> list = new ArrayList<>();
        JSONArray jSONArray = jsons.getJSONArray("list");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            // typeName and typeCode from the server map to setTypeName and setTypeCode; the local
            // variable name holds typeName.
            String name = JSONUtils.getString(jSONObject, "typeName");
            String type_code = JSONUtils.getString(jSONObject, "typeCode");
            FeedBean_feedType.ListBean listBean = new FeedBean_feedType.ListBean();
            listBean.setTypeCode(type_code);
            listBean.setTypeName(name);
            list.add(listBean);
        }
        // Types keep the server's order; an empty array gives an empty list on the bean.
        feedBean_feedType.setList(list);

        return true;
    }

}
