/*
 * Fetches a list of codes for one uuid and loads them into the CardBean_vice_list singleton. A
 * single shared instance supplies the function name and its one form field to the base class.
 * parseStatus turns a non-zero status into a message on the caller's Handler. parseJson rebuilds
 * the bean's code list from the response's "list" array, with one CodeListBean per array element.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.CardBean_vice_list;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取员工卡网络请求接口
 */
public class CardManager_vice_list extends BaseManager_httpPost {

    private CardManager_vice_list() {

    }

    private static CardManager_vice_list mCardManager_vice_list;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static CardManager_vice_list instance() {
        if (mCardManager_vice_list == null) {
            synchronized (CardManager_vice_list.class) {
                if (mCardManager_vice_list == null)
                    mCardManager_vice_list = new CardManager_vice_list();
            }
        }
        return mCardManager_vice_list;
    }

    @Override
    protected String call_fun_name() {
        return "devGetAllCodeList";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // parameter must hold at least one element, the uuid at index 0, or an
        // ArrayIndexOutOfBoundsException is thrown.
        builder.add("uuid", parameter[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // Any status other than 0 is a failure: codes[1] and the server's message go to mHandler
        // and false is returned, so codes needs at least two entries. Status 0 returns true and
        // sends nothing.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // The bean is cleared before parsing, so if getJSONArray or an element read throws, it
        // stays cleared and setCodeList is never reached.
        CardBean_vice_list.instance().clear();
        CardBean_vice_list cardBean = CardBean_vice_list.instance();

        ArrayList<CardBean_vice_list.CodeListBean> list = new ArrayList<>();
        JSONArray jSONArray = jsons.getJSONArray("list");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            // Only mname is read through getStringBase64; the other three fields use plain
            // getString.
            String user_name = JSONUtils.getStringBase64(jSONObject, "mname");
            String user_phone = JSONUtils.getString(jSONObject, "mtel");
            String mcode = JSONUtils.getString(jSONObject, "mcode");
            String isLose=JSONUtils.getString(jSONObject, "isLose");


            CardBean_vice_list.CodeListBean codeListBean = new CardBean_vice_list.CodeListBean();
            codeListBean.setMcode(mcode);
            codeListBean.setMname(user_name);
            codeListBean.setMtel(user_phone);
            codeListBean.setIsLose(isLose);
            list.add(codeListBean);
        }
        // The new list replaces the bean's list in one call. An empty "list" array gives an empty
        // list, while a missing one throws before this point.
        cardBean.setCodeList(list);
        return true;
    }
}
