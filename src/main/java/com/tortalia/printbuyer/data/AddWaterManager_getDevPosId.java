/*
 * Sends the machine id read from a water machine's QR code together with the uuid to "getDevPosId"
 * and stores the returned posid in AddWaterBean_getDevId. BaseManager_httpPost runs the request;
 * this class supplies the function name and form, rejects any non-zero status, and fills the bean
 * only after a zero status.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.AddWaterBean_getDevId;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 根据加水机二维码中的设备号获取加水机的位置id
 */

public class AddWaterManager_getDevPosId extends BaseManager_httpPost {

    private AddWaterManager_getDevPosId() {

    }

    private static AddWaterManager_getDevPosId mAddWaterManager_getDevPosId;

    /**
     * Lazy shared instance; the constructor is private, so this is the only way to get one.
     */
    public static AddWaterManager_getDevPosId instance() {
        if (mAddWaterManager_getDevPosId == null) {
            synchronized (AddWaterManager_getDevPosId.class) {
                if (mAddWaterManager_getDevPosId == null)
                    mAddWaterManager_getDevPosId = new AddWaterManager_getDevPosId();
            }
        }
        return mAddWaterManager_getDevPosId;
    }

    @Override
    protected String call_fun_name() {
        return "getDevPosId";
    }

    /**
     * parameter needs at least two entries, or building the form throws and the base class reports
     * a network error.
     */
    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // uuid, then the machine id of the QR code.
        builder.add("uuid", parameter[0]);
        builder.add("dev_id", parameter[1]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // Any non-zero status sends the server's desc under codes[1]; returning false stops the
        // base class before parseJson and before any codes[0] message.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // clear() runs before the new posid is stored, so no value from an earlier request stays
        // in the bean alongside it.
        AddWaterBean_getDevId.instance().clear();
        AddWaterBean_getDevId.instance().setPosid(JSONUtils.getString(jsons, "posid"));
        return true;
    }
}
