/*
 * Unlike Alipay's PayTask, payV2 never contacts Alipay, ignores the activity and returns a fixed
 * map.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (the SDK is not served): just the members the app calls. There is
 * no Alipay here, so payV2 answers "not paid" (resultStatus 6001) unless a test has called
 * answerPaidOnce(), which makes the next call answer "9000" (paid).
 */
public class PayTask {
    private static boolean sPaidOnce;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 answers paid. */
    public static synchronized void answerPaidOnce() {
        sPaidOnce = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        synchronized (PayTask.class) {
            if (sPaidOnce) {
                sPaidOnce = false;
                result.put("resultStatus", "9000");
                result.put("result", "{\"sign_order\":\"" + orderInfo + "\"}");
                result.put("memo", "");
                return result;
            }
        }
        result.put("resultStatus", "6001");
        result.put("result", "支付宝未完成支付");
        result.put("memo", "支付未完成");
        return result;
    }
}
