/*
 * Switches the current account for a uuid with the changeMktAccount call, sending user type, OS,
 * new card and market id, and rebuilds the shared UserBean singleton from the reply. After a zero
 * status, parseJson clears the bean, copies the top-level card, fee and permission strings into
 * it, then turns the members array into MembersBean objects and stores them as the member list. A
 * nonzero status instead sends the server message to the Handler and returns false.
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

public class LoginManager_changeMktAccount extends BaseManager_httpPost {
    static private LoginManager_changeMktAccount mLoginManager_changeMktAccount = null;

    /**
     * Creates the instance on the first call; the locked second null check keeps racing first
     * calls from building two managers.
     */
    static public LoginManager_changeMktAccount instance() { // 单例
        if( mLoginManager_changeMktAccount == null ) {
            synchronized( LoginManager_changeMktAccount.class ) {
                if( mLoginManager_changeMktAccount == null )
                    mLoginManager_changeMktAccount = new LoginManager_changeMktAccount();
            }
        }
        return mLoginManager_changeMktAccount;
    }

    @Override
    protected String call_fun_name() {
        return "changeMktAccount";
    }

    @Override
    protected void call_fun_param(final FormBody.Builder body, final String[] args) {
        // args needs five entries and its order differs from LoginManager_changeAccount: here user
        // type is args[1] and the new card args[3], sent under the snake_case keys user_type and
        // new_card rather than aUserType and newCard.
        body.add("uuid",        args[0]);
        body.add("user_type",   args[1]);
        body.add("aOs",         args[2]);
        body.add("new_card",    args[3]);
        // args[4] is sent as mkt_id; with only four entries this line throws
        // ArrayIndexOutOfBoundsException.
        body.add("mkt_id", args[4]);
    }

    @Override
    protected boolean parseStatus(final JSONObject jo, int Status, String message, final Handler mHandler, final int[] whatArr) throws Exception {
        // Only status zero counts as success; otherwise whatArr[1] carries the server message to
        // the handler, so whatArr needs at least two entries.
        if( Status != 0 ) {
            HandlerUtils.sendMessage( mHandler, whatArr[1], message ); // 1 解析有Http错误信息
            return false;
        }else {
            return true;
        }
    }

    @Override
    protected boolean parseJson(final JSONObject jo, final Handler mHandler, final int[] whatArr) throws Exception {
        // Clearing before reading means that if parsing throws later, the bean keeps none of the
        // previous account's data.
        UserBean.instance().clear(); // 清除上一次的
        UserBean userBean = UserBean.instance(); // 单例
        String devid              = JSONUtils.getString(jo,"devid");                  // string 设备id                         /** 	 devid	         string	设备id*/
        String UUID               = JSONUtils.getString(jo,"uuid");                   // string UUID                            /** 	 uuid	         string	uuid*/
        String mainCardIdNum      = JSONUtils.getString(jo,"mainCardIdNum");          // string 掌玺卡号                        /** 	 mainCardIdNum	 string	掌玺卡号*/
        // mainCardName goes through getStringBase64 instead of getString, as mname does inside the
        // loop.
        String mainCardName       = JSONUtils.getStringBase64(jo,"mainCardName");       // string 掌玺卡用户名                    /** 	 mainCardName	string	掌玺名称(Base64)*/
        String can_pay            = JSONUtils.getString(jo,"can_pay");                // string 是否支持掌玺币支付              /** 	 can_pay	     string	是否支持掌玺币支付   0 不支持  1支持*/
        // These four flags are written straight into the bean as strings, without local variables
        // or conversion.
        userBean.setSellerCanWithDraw(JSONUtils.getString(jo,"sellerCanWithDraw"));        // string 卖家 是否可提现 0 不支持  1支持
        userBean.setSellerCanRecharge(JSONUtils.getString(jo,"sellerCanRecharge"));        // string 卖家 是否可充值 0 不支持  1支持
        userBean.setBuyerCanWithDraw(JSONUtils.getString(jo,"buyerCanWithDraw"));        // string 买家 是否可提现 0 不支持  1支持
        userBean.setBuyerCanRecharge(JSONUtils.getString(jo,"buyerCanRecharge"));        // string 买家 是否可充值 0 不支持  1支持
        String recharge_nh_fee    = JSONUtils.getString(jo,"recharge_nh_fee");        // string 掌玺币转换人民币手续费          /** 	 recharge_nh_fee	string	掌玺币转换人民币手续费 百分比*/
        String market_type        = JSONUtils.getString(jo,"market_type");            // string	营销市场类型                   /** 	 market_type	string	营销市场类型   1 广西营销  2  大广西市场*/
        String recharge_fee       = JSONUtils.getString(jo,"recharge_fee");           // string	 充值手续费                    /** 	 recharge_fee	string	 充值手续费 百分比*/
        String withdraw_fee       = JSONUtils.getString(jo,"withdraw_fee");           // string	提现手续费                     /** 	 withdraw_fee	string	提现手续费 百分比*/
        String can_seller_pay     = JSONUtils.getString(jo,"can_seller_pay");         // string	是否可以支持在支付宝、微信中消费/** 	 can_seller_pay	 string	卖家是否可以支持在支付宝、微信中消费 0 不支持  1支持*/
        // All top-level values are set before members is read, so a failure in the array below
        // leaves the bean holding these new values without a new member list.
        userBean.setRecharge_nh_fee(recharge_nh_fee);
        userBean.setMarket_type(market_type);
        userBean.setRecharge_fee(recharge_fee);
        userBean.setWithdraw_fee(withdraw_fee);
        userBean.setDevid(devid);
        userBean.setUUID(UUID);
        userBean.setMainCardIdNum(mainCardIdNum);
        userBean.setMainCardName(mainCardName);
        userBean.setCan_pay(can_pay);
        userBean.setCan_seller_pay(can_seller_pay);
        ArrayList<UserBean.MembersBean> members = new ArrayList<>();
        // getJSONArray throws JSONException when members is missing or not an array, and the
        // exception leaves this method.
        JSONArray array_members = jo.getJSONArray("members");
        for (int i = 0; i < array_members.length(); i++ ){
            JSONObject a_members    = array_members.getJSONObject(i);
            String micfuncMaster    = JSONUtils.getString(a_members,"micfuncMaster");       // string 使用的账户
            String mictype          = JSONUtils.getString(a_members,"mictype");             // string 账户类型
            String mcode            = JSONUtils.getString(a_members, "mcode");              // string 账户
            // mname is read through getStringBase64 while all other member fields use getString.
            String mname            = JSONUtils.getStringBase64(a_members, "mname");          // string 账户名
            String mrate            = JSONUtils.getString(a_members, "mrate");              // string 账户费率
            String mid              = JSONUtils.getString(a_members, "mid");                // string 账户id
            String mmastercode      = JSONUtils.getString(a_members, "mmastercode");        // string 主账户编号
            String mtype            = JSONUtils.getString(a_members, "mtype");              // string 账户类型
            String pwd              = JSONUtils.getString(a_members, "pwd");                // string 账户密码
            String ftype            = JSONUtils.getString(a_members, "ftype");              // string 账户存储类型
            String printed          = JSONUtils.getString(a_members, "printed");            // string 是否打印小票
            String pay              = JSONUtils.getString(a_members, "pay");                // string 是否是收款账户
            String misuse           = JSONUtils.getString(a_members, "misuse");             // string 是否是启用
            String balance          = JSONUtils.getString(a_members, "balance");            // string 账户金额
            String micfunc          = JSONUtils.getString(a_members, "micfunc");            // string 账户级别
            String mratere          = JSONUtils.getString(a_members, "mratere");            // string 账户返利（账户是子账户时）
            // Each array item gets a new MembersBean with all sixteen fields copied over as
            // strings, none parsed or checked.
            UserBean.MembersBean setmembers = new UserBean.MembersBean();    // 基本信息
            setmembers.setMicfuncMaster(micfuncMaster);
            setmembers.setMictype(mictype);
            setmembers.setMcode(mcode);
            setmembers.setMname(mname);
            setmembers.setMrate(mrate);
            setmembers.setMid(mid);
            setmembers.setMmastercode(mmastercode);
            setmembers.setMtype(mtype);
            setmembers.setPwd(pwd);
            setmembers.setFtype(ftype);
            setmembers.setPrinted(printed);
            setmembers.setPay(pay);
            setmembers.setMisuse(misuse);
            setmembers.setBalance(balance);
            setmembers.setMicfunc(micfunc);
            setmembers.setMratere(mratere);
            // Members keep the server's order, e.g. a two-item array gives MembersBeans at indexes
            // 0 and 1.
            members.add(setmembers);
        }
        // The list is attached in one call after the loop; an empty members array stores an empty
        // list.
        userBean.setMembers( members );
        // Returns true whenever parsing reaches the end; every failure above surfaces as an
        // exception, not as false.
        return true;
    }
}
