/*
 * Fetches a user's export record list and replaces the list in the shared ReportBean_list with the
 * parsed entries. The request sends only the uuid to report_list, and a nonzero status is posted
 * to the handler. On success, each element of the reply's list array becomes one listsBean holding
 * string fields.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.ReportBean_list;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 导出记录列表
 */

public class ReportManager_reporttList extends BaseManager_httpPost {

    /**
     * Shared instance handed out by instance().
     */
    private static ReportManager_reporttList mReportManager_reporttList;

    private ReportManager_reporttList() {
    }

    /**
     * Lazily creates the single instance, checking for null again under the class lock so
     * concurrent first calls build only one.
     */
    public static ReportManager_reporttList instance() {
        if (null == mReportManager_reporttList) {
            synchronized (ReportManager_reporttList.class) {
                if (null == mReportManager_reporttList) {
                    mReportManager_reporttList = new ReportManager_reporttList();
                }
            }
        }
        return mReportManager_reporttList;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] args) {
        // args[0] must hold the uuid; any other elements are ignored.
        formBuilder.add("uuid",args[0]);
    }

    @Override
    protected String call_fun_name() {
        return "report_list";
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
        // Status 0 is success; every other status sends msg to the handler under msgIds[1] and
        // returns false.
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
        // The shared bean is cleared before parsing, so if getJSONArray below throws, the old
        // records are already gone.
        ReportBean_list.instance().clear();
        ReportBean_list instance = ReportBean_list.instance();
        ArrayList<ReportBean_list.listsBean> listsBeans = new ArrayList<>();
        // org.json throws JSONException when list is absent or not an array, and that exception
        // leaves parseJson through its throws clause.
        JSONArray lists = root.getJSONArray("list");

        // Entries keep server order. For a list of three objects, listsBeans ends with three beans
        // at indexes 0 to 2, each copied from the element at the same index.
        for (int i=0;i<lists.length();i++){
            JSONObject object = lists.getJSONObject(i);
            String id = JSONUtils.getString(object, "id");
            String date = JSONUtils.getString(object, "date");
            String money = JSONUtils.getString(object, "money");
            String pay_state = JSONUtils.getString(object, "pay_state");
            String gen_state = JSONUtils.getString(object, "gen_state");
            ReportBean_list.listsBean bean = new ReportBean_list.listsBean();
            bean.setId(id);
            bean.setDate(date);
            bean.setMoney(money);
            bean.setPay_state(pay_state);
            bean.setGen_state(gen_state);
            listsBeans.add(bean);
        }
        // The new list is attached only after the loop finishes, so a failure part way through
        // leaves the partly built list unattached.
        instance.setList(listsBeans);
        return true;
    }
}
