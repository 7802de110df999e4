/*
 * Shared request pipeline for the server calls: a subclass supplies a function name and form
 * fields, and execute_http_post checks the network, posts, reads the body as JSON, and hands
 * status and data to the subclass. The caller hears back only through its Handler, with codes[0]
 * for success and codes[1] for failures. When parseStatus returns false, the base sends nothing,
 * so the subclass must post its own message. codes therefore needs at least two entries, and more
 * when a subclass uses extra ones.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.Constant;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;
import com.tortalia.printbuyer.utils.LogUtils;
import com.tortalia.printbuyer.utils.NetUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Posts the form of call_fun_param to the server function call_fun_name() on a worker thread.
 * The reply is {status, desc, data}: parseStatus gets the whole packet, parseJson gets "data".
 * Success sends codes[0] with desc; every failure sends codes[1] with a text.
 */
public abstract class BaseManager_httpPost {
    private static final String TAG = "BaseManager_httpPost";
    private static final String ERR_MSG_ON_NET_ERR = "网络繁忙,请稍后再试!";
    private static final String ERR_MSG_ON_NO_NET = "无网络连接,请检查网络设置";
    private static final String ERR_MSG_ON_PARSE = "数据解析错误,请稍后再试!";

    /**
     * One client shared by all subclasses: 15 s to connect, 30 s to read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    protected abstract String call_fun_name();

    protected abstract void call_fun_param(FormBody.Builder builder, String[] args);

    protected abstract boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] codes) throws Exception;

    protected abstract boolean parseJson(JSONObject data, Handler mHandler, int[] codes) throws Exception;

    /**
     * Returns at once; each call starts its own thread, so parallel calls on one manager may
     * overlap and finish in any order.
     */
    public void execute_http_post(final Handler mHandler, final int[] codes, final String[] args) {
        new Thread() {
            @Override
            public void run() {
                // Checked first so an offline device gets a specific message instead of a timeout.
                if (!NetUtil.checkNetworkAvailable()) {
                    HandlerUtils.sendMessage(mHandler, codes[1], ERR_MSG_ON_NO_NET);
                    return;
                }
                String body;
                try {
                    FormBody.Builder builder = new FormBody.Builder();
                    // Field values come straight from args; a short array throws here and is
                    // reported as a network error.
                    call_fun_param(builder, args);
                    Request request = new Request.Builder().url(Constant.HTTP_URL + call_fun_name()).post(builder.build()).build();
                    // try-with-resources closes the response on every path, including the early
                    // return for a non-2xx code.
                    try (Response response = CLIENT.newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            HandlerUtils.sendMessage(mHandler, codes[1], ERR_MSG_ON_NET_ERR);
                            return;
                        }
                        // The body is read while the response is still open; once the try block
                        // closes it, it can no longer be read.
                        body = response.body().string();
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, call_fun_name() + " : " + e);
                    HandlerUtils.sendMessage(mHandler, codes[1], ERR_MSG_ON_NET_ERR);
                    return;
                }
                try {
                    JSONObject packet = new JSONObject(body);
                    // status arrives as a string and is parsed; a non-numeric or missing value
                    // throws and becomes ERR_MSG_ON_PARSE.
                    int status = Integer.parseInt(JSONUtils.getString(packet, "status"));
                    String desc = JSONUtils.getString(packet, "desc");
                    if (!parseStatus(packet, status, desc, mHandler, codes)) {
                        return;
                    }
                    // optJSONObject yields null when "data" is absent or not an object; an empty
                    // object is passed instead, so a parser that needs keys throws and the caller
                    // gets the parse error.
                    JSONObject data = packet.optJSONObject("data");
                    if (!parseJson(data == null ? new JSONObject() : data, mHandler, codes)) {
                        HandlerUtils.sendMessage(mHandler, codes[1], ERR_MSG_ON_PARSE);
                        return;
                    }
                    // Success carries the server's desc, not a local text.
                    HandlerUtils.sendMessage(mHandler, codes[0], desc);
                } catch (Exception e) {
                    LogUtils.e(TAG, call_fun_name() + " : " + e);
                    HandlerUtils.sendMessage(mHandler, codes[1], ERR_MSG_ON_PARSE);
                }
            }
        }.start();
    }
}
