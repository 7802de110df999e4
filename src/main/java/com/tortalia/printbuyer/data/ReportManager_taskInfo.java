/*
 * Loads the detail of one report task and copies it into the shared ReportBean_taskInfo. The form
 * sends uuid and task_id to report_detail, and parseStatus accepts only status 0, posting the
 * server message otherwise. parseJson clears the bean and copies fourteen string fields from the
 * top level of the reply.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.ReportBean_taskInfo;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class ReportManager_taskInfo extends  BaseManager_httpPost {

    /**
     * Shared instance handed out by instance().
     */
    private static ReportManager_taskInfo mReportManager_taskInfo;

    private ReportManager_taskInfo() {
    }

    /**
     * Lazily creates the single instance, with a second null check under the class lock so only
     * one is ever built.
     */
    public static ReportManager_taskInfo instance() {
        if (null == mReportManager_taskInfo) {
            synchronized (ReportManager_taskInfo.class) {
                if (null == mReportManager_taskInfo) {
                    mReportManager_taskInfo = new ReportManager_taskInfo();
                }
            }
        }
        return mReportManager_taskInfo;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] args) {
        // args must be {uuid, task_id}; a shorter array throws ArrayIndexOutOfBoundsException.
        formBuilder.add("uuid",args[0]);
        formBuilder.add("task_id",args[1]);
    }

    @Override
    protected String call_fun_name() {
        return "report_detail";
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
        // Any nonzero status is reported under msgIds[1]; only status 0 lets the caller go on.
        switch (status) {
            case 0://成功
                return true;
            default:
                HandlerUtils.sendMessage(handler, msgIds[1], msg);
                return false;
        }
    }

    /**
     * 解析json root 数据,存储到管理类中
     *
     * @param root
     * @param handler
     * @param msgIds
     * @return
     */
    @Override
    protected boolean parseJson(JSONObject root, Handler handler, int[] msgIds) throws Exception {
        // Cleared first so the bean holds only values from this reply; every field is then set
        // again below.
        ReportBean_taskInfo.instance().clear();
        ReportBean_taskInfo taskInfo = ReportBean_taskInfo.instance();

        // All values, the money and time fields included, are kept as the strings JSONUtils
        // returns; nothing is parsed or formatted here.
        String task_id = JSONUtils.getString(root, "task_id");
        String create_time = JSONUtils.getString(root, "create_time");
        String finish_time = JSONUtils.getString(root, "finish_time");
        String gen_state = JSONUtils.getString(root, "gen_state");
        String down_url = JSONUtils.getString(root, "down_url");
        String password = JSONUtils.getString(root, "password");
        String date_type = JSONUtils.getString(root, "date_type");
        String deal_type = JSONUtils.getString(root, "deal_type");
        String order_type = JSONUtils.getString(root, "order_type");
        String pay_state = JSONUtils.getString(root, "pay_state");
        String order_money = JSONUtils.getString(root, "order_money");
        String real_money = JSONUtils.getString(root, "real_money");
        String begin_time = JSONUtils.getString(root, "begin_time");
        String end_time = JSONUtils.getString(root, "end_time");
        // Each setter takes the value read under the key of the same name, so adding a field needs
        // both a read above and a set here.
        taskInfo.setTask_id(task_id);
        taskInfo.setCreate_time(create_time);
        taskInfo.setFinish_time(finish_time);
        taskInfo.setGen_state(gen_state);
        taskInfo.setDown_url(down_url);
        taskInfo.setPassword(password);
        taskInfo.setDate_type(date_type);
        taskInfo.setDeal_type(deal_type);
        taskInfo.setOrder_type(order_type);
        taskInfo.setPay_state(pay_state);
        taskInfo.setOrder_money(order_money);
        taskInfo.setReal_money(real_money);
        taskInfo.setBegin_time(begin_time);
        taskInfo.setEnd_time(end_time);
        // Always returns true once every field is copied.
        return true;
    }
}
