/*
 * Fetches the cards bound to an ID number within one market and stores them in the shared
 * LoginBean_phoneBindCardList. The request sends no uuid, only id_num, mkt_key and a fixed user
 * type. On success, each element of the reply's list becomes a ListBean with name, code and
 * balance.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.Constant;
import com.tortalia.printbuyer.bean.LoginBean_phoneBindCardList;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据身份证号获取绑定卡列表
 */

public class SpanMktManager_getIdNumBindCardList extends BaseManager_httpPost {

    /**
     * Shared instance from instance(); the default public constructor also allows separate
     * instances.
     */
    private static SpanMktManager_getIdNumBindCardList mSpanMktManager_getIdNumBindCardList;

    /**
     * Lazily creates the shared instance, with a second null check under the class lock.
     */
    public static SpanMktManager_getIdNumBindCardList instance() {
        if (null == mSpanMktManager_getIdNumBindCardList) {
            synchronized (SpanMktManager_getIdNumBindCardList.class) {
                if (null == mSpanMktManager_getIdNumBindCardList) {
                    mSpanMktManager_getIdNumBindCardList = new SpanMktManager_getIdNumBindCardList();
                }
            }
        }
        return mSpanMktManager_getIdNumBindCardList;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] args) {
        // args[0] is the ID number and args[1] the market key; any further elements are ignored.
        formBuilder.add("id_num", args[0]);
        formBuilder.add("mkt_key", args[1]);
        // aUserType is always the buyer's, whatever the caller passes.
        formBuilder.add("aUserType", Constant.UserType);
    }

    @Override
    protected String call_fun_name() {
        return "getIdNumBindCardList";
    }

    /**
     * 服务器 发状态返回 转换为消息
     *
     * @param root
     * @param status
     * @param msg
     * @param handler
     * @param msgIds
     * @return
     */
    @Override
    protected boolean parseStatus(JSONObject root, int status, String msg, Handler handler, int[] msgIds) throws Exception {
        // Status 0 is success; every other status posts msg under msgIds[1].
        switch (status) {
            case 0://成功
                return true;
            default:
                HandlerUtils.sendMessage(handler, msgIds[1], msg);
                return false;
        }
    }

    /**
     * 解析json root 数据,存储到管理类中
     *
     * @param root
     * @param handler
     * @param msgIds
     * @return
     */
    @Override
    protected boolean parseJson(JSONObject root, Handler handler, int[] msgIds) throws Exception {
        // The bean is cleared before parsing, so a failure below leaves it in its cleared state
        // rather than holding cards from an earlier lookup.
        LoginBean_phoneBindCardList.instance().clear();
        LoginBean_phoneBindCardList loginBean_phoneBindCardList = LoginBean_phoneBindCardList.instance();


        ArrayList<LoginBean_phoneBindCardList.ListBean> listBeans = new ArrayList<>();
        // getJSONArray throws JSONException if list is missing or not an array; an empty array
        // yields an empty list.
        JSONArray list = root.getJSONArray("list");

        // Order is kept: the card at index 0 of the reply is first in listBeans.
        for (int i = 0; i < list.length(); i++) {
            JSONObject object = list.getJSONObject(i);
            String name = JSONUtils.getString(object, "name");
            String code = JSONUtils.getString(object, "code");
            String balance = JSONUtils.getString(object, "balance");
            LoginBean_phoneBindCardList.ListBean listBean = new LoginBean_phoneBindCardList.ListBean();
            listBean.setCode(code);
            listBean.setName(name);
            listBean.setBalance(balance);
            listBeans.add(listBean);
        }
        // The list is attached only after every element has parsed.
        loginBean_phoneBindCardList.setList(listBeans);

        return true;
    }

}
