/*
 * Holds one shared summary of a day's deals, made of a count, a money total and a start time, plus
 * the deal rows themselves, in a single lazily built instance. Callers fill it through setters and
 * getDeal_list(), read it back the same way, and reset it with clear(). clear() puts into the
 * static field a new instance with "" strings and an empty list.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * 当天的待付订单 (devGetDealSummaryInfo, 查询类型 4)
 */
public class PrintBean_day_dPay {
    private static PrintBean_day_dPay mPrintBean_day_dPay;
    /**
     * Count and total are kept as strings; nothing here checks them against the size or sum of
     * deal_list.
     */
    private String deal_num, total_money, query_begin;
    private ArrayList<DealListBean> deal_list;

    private PrintBean_day_dPay() {
        this.deal_num = "";
        this.total_money = "";
        this.query_begin = "";
        this.deal_list = new ArrayList<>();
    }

    /**
     * Locks only while no instance exists; the re-check under the lock stops a second one from
     * being built.
     */
    public static PrintBean_day_dPay instance() {
        if (mPrintBean_day_dPay == null) {
            synchronized (PrintBean_day_dPay.class) {
                if (mPrintBean_day_dPay == null) {
                    mPrintBean_day_dPay = new PrintBean_day_dPay();
                }
            }
        }
        return mPrintBean_day_dPay;
    }

    public void clear() {
        // References taken before this call keep the old totals and rows.
        mPrintBean_day_dPay = new PrintBean_day_dPay();
    }

    public String getDeal_num() {
        return deal_num;
    }

    public void setDeal_num(String deal_num) {
        this.deal_num = deal_num;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getQuery_begin() {
        return query_begin;
    }

    public void setQuery_begin(String query_begin) {
        this.query_begin = query_begin;
    }

    /**
     * Live list, so adding rows through it changes the shared instance directly.
     */
    public ArrayList<DealListBean> getDeal_list() {
        return deal_list;
    }

    /**
     * Stores the caller's list, null included.
     */
    public void setDeal_list(ArrayList<DealListBean> deal_list) {
        this.deal_list = deal_list;
    }

    public static class DealListBean {
        private String deal_no, deal_time, deal_money, cheng_no, deal_user_name;

        /**
         * Every field starts as "", so a row with nothing set never returns null.
         */
        public DealListBean() {
            this.deal_no = "";
            this.deal_time = "";
            this.deal_money = "";
            this.cheng_no = "";
            this.deal_user_name = "";
        }

        public String getDeal_no() {
            return deal_no;
        }

        public void setDeal_no(String deal_no) {
            this.deal_no = deal_no;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public String getDeal_money() {
            return deal_money;
        }

        public void setDeal_money(String deal_money) {
            this.deal_money = deal_money;
        }

        public String getCheng_no() {
            return cheng_no;
        }

        public void setCheng_no(String cheng_no) {
            this.cheng_no = cheng_no;
        }

        public String getDeal_user_name() {
            return deal_user_name;
        }

        public void setDeal_user_name(String deal_user_name) {
            this.deal_user_name = deal_user_name;
        }
    }
}
