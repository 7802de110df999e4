/*
 * Clears the app's cached session data at two levels. clearCacheOnChangeAccount empties the seven
 * print-report beans and the stored bank selection. clearCache does all of that too, and it also
 * blanks the saved login, server address, URL, market and debt-display preferences and clears
 * UserBean. Both methods write preferences through the Context captured when the singleton was
 * created.
 */
package com.tortalia.printbuyer.data;

import android.content.Context;

import com.tortalia.printbuyer.bean.PrintBean_allDay_consume;
import com.tortalia.printbuyer.bean.PrintBean_day_consume;
import com.tortalia.printbuyer.bean.PrintBean_day_dPay;
import com.tortalia.printbuyer.bean.PrintBean_eachOrder;
import com.tortalia.printbuyer.bean.PrintBean_month;
import com.tortalia.printbuyer.bean.PrintBean_printList;
import com.tortalia.printbuyer.bean.PrintBean_total_dayOrMonth;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;

public class LoginOutManager {
    private static LoginOutManager mLoginOutManager;
    /**
     * Static and assigned only when the singleton is first created, so the Context passed to any
     * later instance(Context) call is ignored.
     */
    private static Context mContext;

    private LoginOutManager() {
    }

    public static LoginOutManager instance(Context context) {
        if (mLoginOutManager == null) {
            synchronized (LoginOutManager.class) {
                if (mLoginOutManager == null) {
                    mLoginOutManager = new LoginOutManager();
                    mContext = context;
                }
            }
        }
        return mLoginOutManager;
    }

    /**
     * Leaves UserBean, the saved login and the server settings untouched; only the report beans
     * and the chosen bank are reset.
     */
    public void clearCacheOnChangeAccount() {
        PrintBean_allDay_consume.instance().clear();
        PrintBean_day_consume.instance().clear();
        PrintBean_eachOrder.instance().clear();
        PrintBean_month.instance().clear();
        PrintBean_printList.instance().clear();
        PrintBean_total_dayOrMonth.instance().clear();
        PrintBean_day_dPay.instance().clear();

        // Both bank keys are set to an empty string rather than deleted.
        SharedPreferencesUtils.instance(mContext).setString("bank_select_id", "");
        SharedPreferencesUtils.instance(mContext).setString("bank_select_alias", "");

    }

    /**
     * A superset of clearCacheOnChangeAccount: the same beans and bank keys, plus the login,
     * server, URL, market and debt preferences, with UserBean cleared last.
     */
    public void clearCache() {
        //清除登录缓存
        SharedPreferencesUtils.instance(mContext).setString("pwd", "");
        SharedPreferencesUtils.instance(mContext).setString("phone", "");

        //银行卡
        SharedPreferencesUtils.instance(mContext).setString("bank_select_id", "");
        SharedPreferencesUtils.instance(mContext).setString("bank_select_alias", "");

        //清除地址信息
        SharedPreferencesUtils.instance(mContext).setString("server_name", "");
        SharedPreferencesUtils.instance(mContext).setString("server_ip", "");
        SharedPreferencesUtils.instance(mContext).setString("server_port", "");

        // The picture and source URLs and the showSource flag are blanked together with the server
        // address, so none of them outlive a logout.
        SharedPreferencesUtils.instance(mContext).setString("picture_url", "");
        SharedPreferencesUtils.instance(mContext).setString("source_url", "");

        SharedPreferencesUtils.instance(mContext).setString("showSource", "");

        SharedPreferencesUtils.instance(mContext).setString("market_name", "");
        SharedPreferencesUtils.instance(mContext).setString("market_phone", "");
        SharedPreferencesUtils.instance(mContext).setString("market_id", "");

        //欠款
        SharedPreferencesUtils.instance(mContext).setString("showDebt", "");

        //清除缓存信息
        PrintBean_allDay_consume.instance().clear();
        PrintBean_day_consume.instance().clear();
        PrintBean_eachOrder.instance().clear();
        PrintBean_month.instance().clear();
        PrintBean_printList.instance().clear();
        PrintBean_total_dayOrMonth.instance().clear();
        PrintBean_day_dPay.instance().clear();

        UserBean.instance().clear();
    }
}
