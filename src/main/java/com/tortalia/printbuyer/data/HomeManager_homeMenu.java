/*
 * Loads the home menu entries for a uuid, user type and main card with the getHomeMenu call and
 * stores each entry's name, id and enable flag in the HomeBean_menuList singleton. A nonzero
 * status is reported to the Handler, and a successful reply's list array becomes the bean's new
 * list.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.HomeBean_menuList;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeManager_homeMenu extends BaseManager_httpPost {
    static private HomeManager_homeMenu mHomeManager_homeMenu = null;

    /**
     * The private constructor leaves instance() as the only way to obtain a manager.
     */
    private HomeManager_homeMenu() {}

    /**
     * Double-checked creation: the unlocked check skips locking once the instance exists, and the
     * locked check stops a second creation.
     */
    static public HomeManager_homeMenu instance() { // 单例
        if( mHomeManager_homeMenu == null ) {
            synchronized( HomeManager_homeMenu.class ) {
                if( mHomeManager_homeMenu == null )
                    mHomeManager_homeMenu = new HomeManager_homeMenu();
            }
        }
        return mHomeManager_homeMenu;
    }

    @Override
    protected String call_fun_name() {
        return "getHomeMenu";
    }

    @Override
    protected void call_fun_param(final FormBody.Builder body, final String[] args) {
        // args needs three entries in this order: uuid, user type and main card.
        body.add("uuid",        args[0]);
        body.add("aUserType",   args[1]);
        body.add("aMainCard",   args[2]);
    }

    @Override
    protected boolean parseStatus(final JSONObject jo, int Status, String message, final Handler mHandler, final int[] whatArr) throws Exception {
        // Nonzero status sends the message to the handler under whatArr[1] and returns false; zero
        // returns true.
        if( Status != 0 ) {
            HandlerUtils.sendMessage( mHandler, whatArr[1], message ); // 1 解析有Http错误信息
            return false;
        }else {
            return true;
        }
    }

    @Override
    protected boolean parseJson(final JSONObject jo, final Handler mHandler, final int[] whatArr) throws Exception {
        // Clearing first means the bean never mixes entries from two replies, and an exception
        // later leaves it without the old menu.
        HomeBean_menuList.instance().clear(); // 清除上一次的
        HomeBean_menuList homeBean = HomeBean_menuList.instance(); // 单例
        ArrayList<HomeBean_menuList.ListBean> list_feedback = new ArrayList<>();
        // getJSONArray throws JSONException when list is absent or not an array, so the menu stays
        // cleared.
        JSONArray list = jo.getJSONArray("list");
        for(int i=0;i<list.length();i++){
            JSONObject menuList = list.getJSONObject(i);
            String name             = JSONUtils.getString(menuList,"name");
            String id             = JSONUtils.getString(menuList,"id");
            HomeBean_menuList.ListBean listBean = new HomeBean_menuList.ListBean();    // 基本信息
            listBean.setName(name);
            listBean.setId(id);
            // enable is stored as the raw string, with no conversion or check of its value.
            listBean.setEnable(JSONUtils.getString(menuList,"enable"));
            /**
             * 0是灰色不可点击   1是正常 可点击
             */
            list_feedback.add(listBean);
        }
        // The new list replaces the old one in one call; an empty array yields an empty menu.
        homeBean.setList( list_feedback );
        return true;
    }
}
