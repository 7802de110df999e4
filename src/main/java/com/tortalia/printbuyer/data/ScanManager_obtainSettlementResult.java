/*
 * Queries the settlement status for a QR id, with the result carried only by the status code
 * because nothing from the reply body is kept. parseStatus splits failures into two messages: one
 * for status 14 and one for every other nonzero status.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 获取结算结果
 */

public class ScanManager_obtainSettlementResult extends BaseManager_httpPost {

    /**
     * Shared instance handed out by instance().
     */
    private static ScanManager_obtainSettlementResult mScanManager_obtainSettlementResult;

    private ScanManager_obtainSettlementResult() {
    }

    /**
     * Lazily creates the single instance, with a second null check under the class lock.
     */
    public static ScanManager_obtainSettlementResult instance() {
        if (null == mScanManager_obtainSettlementResult) {
            synchronized (ScanManager_obtainSettlementResult.class) {
                if (null == mScanManager_obtainSettlementResult) {
                    mScanManager_obtainSettlementResult = new ScanManager_obtainSettlementResult();
                }
            }
        }
        return mScanManager_obtainSettlementResult;
    }


    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] args) {
        // Uses the same uuid and aQrId fields as the order lookup and the settlement request, so
        // one QR id serves all three calls.
        formBuilder.add("uuid", args[0]);
        formBuilder.add("aQrId", args[1]);
    }

    @Override
    protected String call_fun_name() {
        return "obtainSettlementStatus";
    }

    /**
     * 服务器 发状态返回 转换为消息
     *
     * @param root
     * @param status
     * @param msg
     * @param handler
     * @param msgIds
     * @return
     */
    @Override
    protected boolean parseStatus(JSONObject root, int status, String msg, Handler handler, int[] msgIds) throws Exception {
        // msgIds needs at least three entries because status 14 uses index 2. For example, status
        // 14 posts to msgIds[2], while status 7 posts to msgIds[1].
        switch (status) {
            case 0://成功
                return true;
            case 14:
                HandlerUtils.sendMessage(handler, msgIds[2], msg);
                return false;
            default:
                HandlerUtils.sendMessage(handler, msgIds[1], msg);
                return false;
        }
    }

    /**
     * 无需解析返回数据
     *
     * @param root
     * @param handler
     * @param msgIds
     * @return
     */
    @Override
    protected boolean parseJson(JSONObject root, Handler handler, int[] msgIds) throws Exception {

        // Returns true without reading root.
        return true;
    }

}
