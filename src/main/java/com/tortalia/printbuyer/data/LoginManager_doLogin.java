/*
 * Sends the login request and, on success, rebuilds the shared UserBean from the reply.
 * call_fun_param turns five positional arguments into form fields, and call_fun_name names the
 * remote function. parseStatus turns a nonzero status into a handler message. parseJson copies
 * account flags, fees and the members array into UserBean. The overridden methods are hooks of
 * BaseManager_httpPost, and callers obtain the object through the lazily created instance().
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginManager_doLogin extends BaseManager_httpPost {
    private static LoginManager_doLogin mLoginManager_doLogin;

    /**
     * Double-checked lazy singleton: the outer null check skips locking once the object exists,
     * and the inner check under the class lock stops two threads that both saw null from each
     * building an instance.
     */
    public static LoginManager_doLogin instance() {
        if (mLoginManager_doLogin == null) {
            synchronized (LoginManager_doLogin.class) {
                if (mLoginManager_doLogin == null) {
                    mLoginManager_doLogin = new LoginManager_doLogin();
                }
            }
        }
        return mLoginManager_doLogin;
    }


    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // args is positional and needs at least five entries: user code, user type, verify code,
        // OS and market key, in that order. A shorter array throws ArrayIndexOutOfBoundsException.
        builder.add("aUserCode", args[0]);
        builder.add("aUserType", args[1]);
        builder.add("aVerifyCode", args[2]);
        builder.add("aOs", args[3]);
        builder.add("mkt_key", args[4]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // Any status other than 0 is a failure: desc is posted to the handler as message
        // tm_msgs[1], so tm_msgs needs at least two entries, and false is returned. For example,
        // status -1 with desc "x" posts "x" under tm_msgs[1].
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }

        return true;
    }

    @Override
    protected String call_fun_name() {
        return "devUserLogin";
    }

    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {
        // UserBean is cleared before it is refilled, so no field from an earlier account survives.
        // A key missing from the reply gets whatever JSONUtils.getString returns for it, not the
        // old value.
        UserBean.instance().clear();
        UserBean tm_login = UserBean.instance();
        String devid = JSONUtils.getString(data, "devid");
        String uuid = JSONUtils.getString(data, "uuid");
        String mainCardIdNum = JSONUtils.getString(data, "mainCardIdNum");
        // mainCardName, like mname below, is read through JSONUtils.getStringBase64 instead of
        // getString. Every value is stored as a string without further checks.
        String mainCardName = JSONUtils.getStringBase64(data, "mainCardName");
        String can_pay = JSONUtils.getString(data, "can_pay");
        String recharge_fee = JSONUtils.getString(data, "recharge_fee");
        String withdraw_fee = JSONUtils.getString(data, "withdraw_fee");
        String can_seller_pay = JSONUtils.getString(data, "can_seller_pay");
        String market_type = JSONUtils.getString(data, "market_type");
        String recharge_nh_fee = JSONUtils.getString(data, "recharge_nh_fee");

        String sellerCanWithDraw = JSONUtils.getString(data, "sellerCanWithDraw");
        String sellerCanRecharge = JSONUtils.getString(data, "sellerCanRecharge");
        String buyerCanWithDraw = JSONUtils.getString(data, "buyerCanWithDraw");
        String buyerCanRecharge = JSONUtils.getString(data, "buyerCanRecharge");


        tm_login.setSellerCanWithDraw(sellerCanWithDraw);
        tm_login.setSellerCanRecharge(sellerCanRecharge);
        tm_login.setBuyerCanWithDraw(buyerCanWithDraw);
        tm_login.setBuyerCanRecharge(buyerCanRecharge);

        tm_login.setRecharge_nh_fee(recharge_nh_fee);
        tm_login.setMarket_type(market_type);
        tm_login.setRecharge_fee(recharge_fee);
        tm_login.setWithdraw_fee(withdraw_fee);

        tm_login.setDevid(devid);
        tm_login.setUUID(uuid);
        tm_login.setMainCardIdNum(mainCardIdNum);
        tm_login.setMainCardName(mainCardName);
        tm_login.setCan_pay(can_pay);

        tm_login.setCan_seller_pay(can_seller_pay);

        ArrayList<UserBean.MembersBean> mTm_Members = new ArrayList<>();
        // getJSONArray throws JSONException if "members" is absent or not an array. By then the
        // scalar fields above are already set, so a failure leaves UserBean partly filled.
        JSONArray tm_array = data.getJSONArray("members");
        // Each array element becomes one MembersBean, kept in reply order. An empty array yields
        // an empty members list.
        for (int x = 0; x < tm_array.length(); x++) {
            JSONObject tm_json = tm_array.getJSONObject(x);
            String micfuncMaster = JSONUtils.getString(tm_json, "micfuncMaster");
            String mictype = JSONUtils.getString(tm_json, "mictype");
            String mcode = JSONUtils.getString(tm_json, "mcode");
            String mname = JSONUtils.getStringBase64(tm_json, "mname");
            String mrate = JSONUtils.getString(tm_json, "mrate");
            String mid = JSONUtils.getString(tm_json, "mid");
            String mmastercode = JSONUtils.getString(tm_json, "mmastercode");
            String mtype = JSONUtils.getString(tm_json, "mtype");
            String pwd = JSONUtils.getString(tm_json, "pwd");
            String ftype = JSONUtils.getString(tm_json, "ftype");
            String printed = JSONUtils.getString(tm_json, "printed");
            String pay = JSONUtils.getString(tm_json, "pay");
            String misuse = JSONUtils.getString(tm_json, "misuse");
            String balance = JSONUtils.getString(tm_json, "balance");
            String micfunc = JSONUtils.getString(tm_json, "micfunc");
            String mratere = JSONUtils.getString(tm_json, "mratere");

            UserBean.MembersBean tm_member = new UserBean.MembersBean();
            tm_member.setMicfuncMaster(micfuncMaster);
            tm_member.setMictype(mictype);
            tm_member.setMcode(mcode);
            tm_member.setMname(mname);
            tm_member.setMrate(mrate);
            tm_member.setMid(mid);
            tm_member.setMmastercode(mmastercode);
            tm_member.setMtype(mtype);
            tm_member.setPwd(pwd);
            tm_member.setFtype(ftype);
            tm_member.setPrinted(printed);
            tm_member.setPay(pay);
            tm_member.setMisuse(misuse);
            tm_member.setBalance(balance);
            tm_member.setMicfunc(micfunc);
            tm_member.setMratere(mratere);

            mTm_Members.add(tm_member);
        }
        // The finished list is attached in one call after the loop, so UserBean never holds a
        // half-built members list.
        tm_login.setMembers(mTm_Members);
        return true;
    }
}
