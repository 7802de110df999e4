/*
 * Describes one day's totals and its deals, all as strings, together with a selection flag for the
 * day and one for each deal. A single shared instance is built lazily and filled through setters;
 * PrintBean_allDay_consume.addmTm_allDay takes such an object, keys it by the date in query_begin
 * and reads total_balance as the running balance. Calling clear() and then instance() gives a
 * fresh, empty object for the next day, so one object can be filled per day without overwriting
 * those already stored.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * 一天的消费汇总 (devGetDealSummaryInfo, 查询类型 1)
 * clear() installs a new instance, so a day already added to PrintBean_allDay_consume keeps its values.
 */
public class PrintBean_day_consume {
    private static PrintBean_day_consume mPrintBean_day_consume;
    /**
     * Totals are never summed or checked against deal_info here. A setter can store null, which
     * its getter then returns.
     */
    private String deal_num, total_weight, total_money, total_fee, total_balance, total_daifu, query_begin, query_end, total_water, total_debt_pay, total_balance_pay, total_cash_pay;
    /**
     * Starts as an empty list of DealInfoBean rows.
     */
    private ArrayList<DealInfoBean> deal_info;
    private boolean selected;// 打印时这一天是否选中

    private PrintBean_day_consume() {
        this.deal_num = "";
        this.total_weight = "";
        this.total_money = "";
        this.total_fee = "";
        this.total_balance = "";
        this.total_daifu = "";
        this.query_begin = "";
        this.query_end = "";
        this.total_water = "";
        this.total_debt_pay = "";
        this.total_balance_pay = "";
        this.total_cash_pay = "";
        this.deal_info = new ArrayList<>();
    }

    /**
     * Double-checked creation: the re-check inside the class lock keeps two first callers from
     * building two objects.
     */
    public static PrintBean_day_consume instance() {
        if (mPrintBean_day_consume == null) {
            synchronized (PrintBean_day_consume.class) {
                if (mPrintBean_day_consume == null) {
                    mPrintBean_day_consume = new PrintBean_day_consume();
                }
            }
        }
        return mPrintBean_day_consume;
    }

    public void clear() {
        // Only the static field changes, so this object, its totals and its deal list stay as they
        // were.
        mPrintBean_day_consume = new PrintBean_day_consume();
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

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * PrintBean_allDay_consume copies this into its balance whenever the day is added or replaced.
     */
    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }

    public String getTotal_daifu() {
        return total_daifu;
    }

    public void setTotal_daifu(String total_daifu) {
        this.total_daifu = total_daifu;
    }

    /**
     * The first ten characters serve as the day key in PrintBean_allDay_consume, so the value must
     * begin with yyyy-MM-dd for lookups and ordering to work; a value of ten characters or fewer
     * is used whole.
     */
    public String getQuery_begin() {
        return query_begin;
    }

    public void setQuery_begin(String query_begin) {
        this.query_begin = query_begin;
    }

    public String getQuery_end() {
        return query_end;
    }

    public void setQuery_end(String query_end) {
        this.query_end = query_end;
    }

    public String getTotal_water() {
        return total_water;
    }

    public void setTotal_water(String total_water) {
        this.total_water = total_water;
    }

    public String getTotal_debt_pay() {
        return total_debt_pay;
    }

    public void setTotal_debt_pay(String total_debt_pay) {
        this.total_debt_pay = total_debt_pay;
    }

    public String getTotal_balance_pay() {
        return total_balance_pay;
    }

    public void setTotal_balance_pay(String total_balance_pay) {
        this.total_balance_pay = total_balance_pay;
    }

    public String getTotal_cash_pay() {
        return total_cash_pay;
    }

    public void setTotal_cash_pay(String total_cash_pay) {
        this.total_cash_pay = total_cash_pay;
    }

    /**
     * Live list: rows added through it belong to this day object only, not to an instance created
     * after clear().
     */
    public ArrayList<DealInfoBean> getDeal_info() {
        return deal_info;
    }

    /**
     * Keeps the given list itself; null makes getDeal_info() return null.
     */
    public void setDeal_info(ArrayList<DealInfoBean> deal_info) {
        this.deal_info = deal_info;
    }

    /**
     * The constructor never sets this flag, so it starts as false, the Java default.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * One deal of the day; every text field starts as "" and the print flag starts unselected.
     */
    public static class DealInfoBean {
        /**
         * Weight, price, tare, count and money stay as text; no arithmetic links them here.
         */
        private String deal_no, deal_ucode, deal_uname, deal_fee, deal_money, deal_time, deal_weight, deal_payment, count, pname, price, tare, is_debt;
        private boolean selected;// 打印时是否选中

        public DealInfoBean() {
            this.deal_no = "";
            this.deal_ucode = "";
            this.deal_uname = "";
            this.deal_fee = "";
            this.deal_money = "";
            this.deal_time = "";
            this.deal_weight = "";
            this.deal_payment = "";
            this.count = "";
            this.pname = "";
            this.price = "";
            this.tare = "";
            this.is_debt = "";
            this.selected = false;
        }

        public String getDeal_no() {
            return deal_no;
        }

        public void setDeal_no(String deal_no) {
            this.deal_no = deal_no;
        }

        public String getDeal_ucode() {
            return deal_ucode;
        }

        public void setDeal_ucode(String deal_ucode) {
            this.deal_ucode = deal_ucode;
        }

        public String getDeal_uname() {
            return deal_uname;
        }

        public void setDeal_uname(String deal_uname) {
            this.deal_uname = deal_uname;
        }

        public String getDeal_fee() {
            return deal_fee;
        }

        public void setDeal_fee(String deal_fee) {
            this.deal_fee = deal_fee;
        }

        public String getDeal_money() {
            return deal_money;
        }

        public void setDeal_money(String deal_money) {
            this.deal_money = deal_money;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public String getDeal_weight() {
            return deal_weight;
        }

        public void setDeal_weight(String deal_weight) {
            this.deal_weight = deal_weight;
        }

        public String getDeal_payment() {
            return deal_payment;
        }

        public void setDeal_payment(String deal_payment) {
            this.deal_payment = deal_payment;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTare() {
            return tare;
        }

        public void setTare(String tare) {
            this.tare = tare;
        }

        /**
         * Returned raw; this class gives the string no meaning of its own.
         */
        public String getIs_debt() {
            return is_debt;
        }

        public void setIs_debt(String is_debt) {
            this.is_debt = is_debt;
        }

        /**
         * Independent of the day's own flag; selecting a day does not select its deals here.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
