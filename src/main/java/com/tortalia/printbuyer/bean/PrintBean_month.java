/*
 * Keeps one shared, lazily created list of DayInfoBean rows, one row per day holding its date,
 * deal count, weight and money as strings. instance() hands out the object, setDay_info() and
 * getDay_info() exchange the list by reference, and clear() installs a fresh object with an empty
 * list.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * 本月每日的交易汇总 (devGetDealSummaryInfo, 查询类型 3)
 */
public class PrintBean_month {
    private static PrintBean_month mPrintBean_month;
    private ArrayList<DayInfoBean> day_info;

    private PrintBean_month() {
        this.day_info = new ArrayList<>();
    }

    /**
     * The outer null test avoids the lock after creation; the inner one, under the class lock,
     * keeps two racing first callers from building two objects.
     */
    public static PrintBean_month instance() {
        if (mPrintBean_month == null) {
            synchronized (PrintBean_month.class) {
                if (mPrintBean_month == null) {
                    mPrintBean_month = new PrintBean_month();
                }
            }
        }
        return mPrintBean_month;
    }

    /**
     * Replaces the static object, not this one, so references obtained earlier still see the old
     * rows.
     */
    public void clear() {
        mPrintBean_month = new PrintBean_month();
    }

    /**
     * Returns the live list, never a copy.
     */
    public ArrayList<DayInfoBean> getDay_info() {
        return day_info;
    }

    public void setDay_info(ArrayList<DayInfoBean> day_info) {
        this.day_info = day_info;
    }

    public static class DayInfoBean {
        private String date, deal_num, total_weight, total_money;

        public DayInfoBean() {
            this.date = "";
            this.deal_num = "";
            this.total_weight = "";
            this.total_money = "";
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDeal_num() {
            return deal_num;
        }

        public void setDeal_num(String deal_num) {
            this.deal_num = deal_num;
        }

        public String getTotal_weight() {
            return total_weight;
        }

        public void setTotal_weight(String total_weight) {
            this.total_weight = total_weight;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }
    }
}
