/*
 * Updates the phone number and name bound to a secondary card through "devUpdateCodeInfo". A zero
 * status is success and nothing is read from the reply; any other status sends the server's desc
 * under codes[1].
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 修改副卡绑定的手机号
 */
public class CardManager_vice_bind extends BaseManager_httpPost {

    private CardManager_vice_bind() {

    }

    private static CardManager_vice_bind mCardManager_vice_bind;

    /**
     * Lazy shared instance behind a private constructor.
     */
    public static CardManager_vice_bind instance() {
        if (mCardManager_vice_bind == null) {
            synchronized (CardManager_vice_bind.class) {
                if (mCardManager_vice_bind == null)
                    mCardManager_vice_bind = new CardManager_vice_bind();
            }
        }
        return mCardManager_vice_bind;
    }

    @Override
    protected String call_fun_name() {
        return "devUpdateCodeInfo";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        // uuid, phone, name, card code
        builder.add("uuid", parameter[0]);
        builder.add("phone", parameter[1]);
        builder.add("name", parameter[2]);
        // The card code goes out as "mcode"; parameter needs four entries.
        builder.add("mcode", parameter[3]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // Non-zero status: the server message goes to codes[1] and the base class skips parsing.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // Returning true lets the base class send codes[0] with desc.
        return true;
    }
}
