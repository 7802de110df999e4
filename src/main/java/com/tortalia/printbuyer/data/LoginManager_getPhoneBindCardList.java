/*
 * Requests the cards bound to a phone number and stores them as name and code pairs in the shared
 * LoginBean_phoneBindCardList. Three positional arguments become form fields, and a nonzero status
 * is reported through the handler. On success the "list" array replaces the bean's previous list.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.LoginBean_phoneBindCardList;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginManager_getPhoneBindCardList extends BaseManager_httpPost {
    private static LoginManager_getPhoneBindCardList mLoginManager_getPhoneBindCardList;

    public static LoginManager_getPhoneBindCardList instance() {
        if (mLoginManager_getPhoneBindCardList == null) {
            synchronized (LoginManager_getPhoneBindCardList.class) {
                if (mLoginManager_getPhoneBindCardList == null) {
                    mLoginManager_getPhoneBindCardList = new LoginManager_getPhoneBindCardList();
                }
            }
        }
        return mLoginManager_getPhoneBindCardList;
    }


    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // args needs at least three entries, in this order: phone, user type and market key.
        builder.add("aPhone", args[0]);
        builder.add("aUserType", args[1]);
        builder.add("mkt_key", args[2]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // A nonzero status posts desc as message tm_msgs[1] and returns false. Only 0 counts as
        // success.
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }

        return true;
    }

    @Override
    protected String call_fun_name() {
        return "getPhoneBindCardList";
    }

    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {
        // The bean is cleared first. An empty "list" therefore leaves an empty list, and a missing
        // "list" makes getJSONArray throw after the old data is already gone.
        LoginBean_phoneBindCardList.instance().clear();
        LoginBean_phoneBindCardList tm_list = LoginBean_phoneBindCardList.instance();

        ArrayList<LoginBean_phoneBindCardList.ListBean> mTm_list = new ArrayList<>();
        JSONArray tm_array = data.getJSONArray("list");
        for (int x = 0; x < tm_array.length(); x++) {
            JSONObject tm_json = tm_array.getJSONObject(x);

            String name = JSONUtils.getString(tm_json, "name");
            String code = JSONUtils.getString(tm_json, "code");

            LoginBean_phoneBindCardList.ListBean tm_sub = new LoginBean_phoneBindCardList.ListBean();
            tm_sub.setCode(code);
            tm_sub.setName(name);
            mTm_list.add(tm_sub);
        }
        // The list is attached only after every element has been converted, and it keeps reply
        // order.
        tm_list.setList(mTm_list);

        return true;
    }
}
