/*
 * Keeps one shared, lazily created list of listsBean rows, each holding a report task's id, date,
 * money, pay_state and gen_state as strings. instance() returns the object, getList() and
 * setList() pass the list by reference, and clear() replaces the object with one whose list is
 * empty.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * 导出记录列表. The list starts empty rather than null.
 */
public class ReportBean_list {
    private static final String TAG = "ReportBean_list";
    private static ReportBean_list mReportBean_list;
    private ArrayList<listsBean> list;

    private ReportBean_list() {
        list = new ArrayList<>();
    }

    /**
     * Check, class lock, re-check: only one object is assigned even if two threads first call this
     * at the same time, and after that the lock is never taken.
     */
    public static ReportBean_list instance() {
        if (mReportBean_list == null) {
            synchronized (ReportBean_list.class) {
                if (mReportBean_list == null) {
                    mReportBean_list = new ReportBean_list();
                }
            }
        }
        return mReportBean_list;
    }

    /**
     * Installs a new instance. References fetched before this call keep the old values.
     */
    public void clear() {
        mReportBean_list = new ReportBean_list();
    }

    /**
     * Returns the stored list, not a copy; rows added through it become part of this object.
     */
    public ArrayList<listsBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference; null is stored as given.
     */
    public void setList(ArrayList<listsBean> list) {
        this.list = list;
    }

    /**
     * One report task row. All five fields start as "".
     */
    public static class listsBean {
        private String id, date, money, pay_state, gen_state;

        public listsBean() {
            id = "";
            date = "";
            money = "";
            pay_state = "";
            gen_state = "";
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPay_state() {
            return pay_state;
        }

        public void setPay_state(String pay_state) {
            this.pay_state = pay_state;
        }

        public String getGen_state() {
            return gen_state;
        }

        public void setGen_state(String gen_state) {
            this.gen_state = gen_state;
        }
    }
}
