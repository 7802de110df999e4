/*
 * Asks whether the user's identity info still has to be completed and keeps the answer in the
 * shared UserBean_getReplenishUserInfo singleton. Only the uuid is posted, and a non-zero status
 * goes to the handler as tm_msgs[1] with false returned. On success, the bean is cleared and
 * filled with four strings: the state flags, a tip text and an upload directory.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.UserBean_getReplenishUserInfo;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Posts "getReplenishUserInfoState" and stores whether the user's info must be completed
 * (isHave, type, tipInfo, uploadDir) in UserBean_getReplenishUserInfo.
 */
public class UserManager_getReplenishUserInfoState extends BaseManager_httpPost {
    private static UserManager_getReplenishUserInfoState mUserManager_getReplenishUserInfoState;

    /**
     * Private constructor: instances come only from instance().
     */
    private UserManager_getReplenishUserInfoState() {
    }

    /**
     * Double-checked creation, so concurrent first calls share one manager.
     */
    public static UserManager_getReplenishUserInfoState instance() {
        if (mUserManager_getReplenishUserInfoState == null) {
            synchronized (UserManager_getReplenishUserInfoState.class) {
                if (mUserManager_getReplenishUserInfoState == null) {
                    mUserManager_getReplenishUserInfoState = new UserManager_getReplenishUserInfoState();
                }
            }
        }
        return mUserManager_getReplenishUserInfoState;
    }

    @Override
    protected String call_fun_name() {
        return "getReplenishUserInfoState";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // args needs at least one entry, and only index 0 is read.
        builder.add("uuid", args[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // desc is passed through unchanged as the message text, and returning false marks the call
        // as failed.
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }
        return true;
    }

    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {
        // Clearing first resets all four fields before the reply's values are set.
        UserBean_getReplenishUserInfo.instance().clear();
        UserBean_getReplenishUserInfo bean = UserBean_getReplenishUserInfo.instance();
        // isHave and type stay raw strings, so the codes in the trailing notes are text values
        // such as "0", not ints.
        bean.setIsHave(JSONUtils.getString(data, "isHave"));// 0 未补录
        bean.setType(JSONUtils.getString(data, "type"));// 1 无需补录, 3 必须补录
        bean.setTipInfo(JSONUtils.getString(data, "tipInfo"));
        // uploadDir is copied as received, with no checks on its form.
        bean.setUploadDir(JSONUtils.getString(data, "uploadDir"));
        return true;
    }
}
