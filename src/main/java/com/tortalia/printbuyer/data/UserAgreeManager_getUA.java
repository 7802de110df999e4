/*
 * Fetches the user agreement text through a Thrift call and stores it in the shared
 * UserAgreeBean_uA singleton. The class plugs into BaseManager_Thrift_2 through its overrides:
 * exeBaseThrift adds this class's TAG, callThriftMethod issues reqUserProtocolContent, parseStatus
 * turns a non-zero status into a failure message, and parseJson copies the "content" field into
 * the bean.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.UserAgreeBean_uA;
import com.tortalia.printbuyer.thrift.PublicTool;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import org.apache.thrift.TException;
import org.json.JSONObject;

/**用户协议
 *
 */
public class UserAgreeManager_getUA extends BaseManager_Thrift_2 {
    private String TAG = UserAgreeManager_getUA.class.getSimpleName();
    private static UserAgreeManager_getUA mUserAgreeManager_getUA;

    private UserAgreeManager_getUA() {
    }
    public static UserAgreeManager_getUA instance() {
        if (mUserAgreeManager_getUA == null)
            synchronized(UserAgreeManager_getUA.class){
                if (mUserAgreeManager_getUA == null) {
                    mUserAgreeManager_getUA = new UserAgreeManager_getUA();
                }
            }
        return mUserAgreeManager_getUA;
    }

    @Override
    public void exeBaseThrift(Handler aHandler, int[] aHandlerKeys, String[] aParams) {
        exeBaseThrift(TAG, aHandler, aHandlerKeys, aParams);
    }

    @Override
    protected String callThriftMethod(PublicTool.Client aClientTool, String[] aParams) throws TException {
        return aClientTool.reqUserProtocolContent();
    }

    @Override
    protected boolean parseStatus(JSONObject aMainJson, int aStatus, String aMsg, Handler aHandler, int[] aHandlerKeys) throws Exception {
        boolean aResult = true;
        // Only status 0 passes; any other status posts aMsg to aHandlerKeys[1] and returns false,
        // so aHandlerKeys must hold at least two keys.
        switch (aStatus) {
            case 0:
                break;
            default:
                HandlerUtils.sendMessage(aHandler, aHandlerKeys[1], aMsg);
                aResult = false;
                break;
        }
        return aResult;
    }

    @Override
    protected boolean parseJson(JSONObject aMainJson, Handler aHandler, int[] aHandlerKeys) throws Exception {
        // The bean is cleared first so no field from an earlier response survives next to the new
        // content.
        UserAgreeBean_uA.instance().clear();

        String content = JSONUtils.getString(aMainJson, "content");

        UserAgreeBean_uA.instance().setContent( content );

        return true;
    }
}
