/*
 * Posts uuid, an amount and a machine position id to "openWaterEquipment". A zero status is
 * success and the reply data is not read; any other status sends the server's desc under codes[1].
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 开启加水机, 从余额中扣除加水金额
 */

public class AddWaterManager_openWaterEquipment extends BaseManager_httpPost {

    private AddWaterManager_openWaterEquipment() {

    }

    private static AddWaterManager_openWaterEquipment mAddWaterManager_openWaterEquipment;

    /**
     * Lazy shared instance behind a private constructor.
     */
    public static AddWaterManager_openWaterEquipment instance() {
        if (mAddWaterManager_openWaterEquipment == null) {
            synchronized (AddWaterManager_openWaterEquipment.class) {
                if (mAddWaterManager_openWaterEquipment == null)
                    mAddWaterManager_openWaterEquipment = new AddWaterManager_openWaterEquipment();
            }
        }
        return mAddWaterManager_openWaterEquipment;
    }

    @Override
    protected String call_fun_name() {
        return "openWaterEquipment";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // uuid, money, then the position id of the machine.
        builder.add("uuid", parameter[0]);
        // parameter needs three entries; money is sent as the caller's string, unchanged.
        builder.add("money", parameter[1]);
        builder.add("posid", parameter[2]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // On a non-zero status nothing is parsed, and the base class sends no codes[0] message.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // 无需解析返回数据
        return true;
    }
}
