/*
 * Keeps one shared, lazily created set of fourteen strings for one report task: its ids and times,
 * gen_state and pay_state, down_url and password, the date_type, deal_type and order_type values,
 * order and real money, and the begin and end of its range. Every field is stored and returned
 * exactly as set, with no parsing, so comparing states or times is left to whoever reads the
 * strings. instance() returns the shared object, and clear() installs a blank one for later
 * instance() calls.
 */
package com.tortalia.printbuyer.bean;

/**
 * 报表任务详情: the strings of report_detail, each "" until set.
 */
public class ReportBean_taskInfo {
    private static final String TAG = "ReportBean_taskInfo";
    /**
     * Null until the first instance() call; clear() points it at a new blank object.
     */
    private static ReportBean_taskInfo mReportBean_taskInfo;
    /**
     * These are independent values: begin_time and end_time are not checked against each other,
     * nor real_money against order_money.
     */
    private String task_id, create_time, finish_time, gen_state, down_url, password, date_type, deal_type, order_type, pay_state, order_money, real_money, begin_time, end_time;

    private ReportBean_taskInfo() {
        task_id = "";
        create_time = "";
        finish_time = "";
        gen_state = "";
        down_url = "";
        password = "";
        date_type = "";
        deal_type = "";
        order_type = "";
        pay_state = "";
        order_money = "";
        real_money = "";
        begin_time = "";
        end_time = "";
    }

    /**
     * The outer null test lets later calls return without locking; the inner one, under the class
     * lock, stops two first callers from each creating an object.
     */
    public static ReportBean_taskInfo instance() {
        if (mReportBean_taskInfo == null) {
            synchronized (ReportBean_taskInfo.class) {
                if (mReportBean_taskInfo == null) {
                    mReportBean_taskInfo = new ReportBean_taskInfo();
                }
            }
        }
        return mReportBean_taskInfo;
    }

    /**
     * Installs a new instance. References fetched before this call keep the old values.
     */
    public void clear() {
        mReportBean_taskInfo = new ReportBean_taskInfo();
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getGen_state() {
        return gen_state;
    }

    public void setGen_state(String gen_state) {
        this.gen_state = gen_state;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDate_type() {
        return date_type;
    }

    public void setDate_type(String date_type) {
        this.date_type = date_type;
    }

    public String getDeal_type() {
        return deal_type;
    }

    public void setDeal_type(String deal_type) {
        this.deal_type = deal_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPay_state() {
        return pay_state;
    }

    public void setPay_state(String pay_state) {
        this.pay_state = pay_state;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getReal_money() {
        return real_money;
    }

    public void setReal_money(String real_money) {
        this.real_money = real_money;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
