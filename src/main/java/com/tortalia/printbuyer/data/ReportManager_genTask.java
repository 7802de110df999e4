/*
 * Asks the server to start building a report for a date range and a set of deal filters.
 * call_fun_param maps six positional strings to form fields, and parseStatus forwards a non-zero
 * status to the handler as tm_msgs[1]. parseJson keeps nothing from the reply and only returns
 * true, so a caller learns nothing beyond success.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 生成报表任务
 */
public class ReportManager_genTask extends BaseManager_httpPost {
    private static ReportManager_genTask mReportManager_genTask;

    /**
     * Private constructor: instances come only from instance().
     */
    private ReportManager_genTask() {
    }

    /**
     * Double-checked creation under the class lock.
     */
    public static ReportManager_genTask instance() {
        if (mReportManager_genTask == null) {
            synchronized (ReportManager_genTask.class) {
                if (mReportManager_genTask == null) {
                    mReportManager_genTask = new ReportManager_genTask();
                }
            }
        }
        return mReportManager_genTask;
    }

    @Override
    protected String call_fun_name() {
        return "report_gen_task";
    }

    /**
     * args must hold at least six entries; a shorter array throws ArrayIndexOutOfBoundsException
     * while the form is being filled.
     */
    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // args: uuid, date_type, deal_type, order_type, begin_time, end_time.
        builder.add("uuid", args[0]);
        builder.add("date_type", args[1]);
        builder.add("deal_type", args[2]);
        builder.add("order_type", args[3]);
        builder.add("begin_time", args[4]);
        builder.add("end_time", args[5]);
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
        // The reply's task_id is not kept: the task list shows every task.
        return true;
    }
}
