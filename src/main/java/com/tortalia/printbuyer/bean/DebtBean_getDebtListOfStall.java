/*
 * Singleton for one stall's debt view. It holds the stall's id and name, its total, repaid and
 * remaining debt, its order count, and one entry per order. All values are kept as server text and
 * start as "". clear() installs a fresh instance, and code that kept the old reference still sees
 * the old stall.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * One stall's debt totals and its orders in debt, filled by DebtManager_getDebtListOfStall.
 */
public class DebtBean_getDebtListOfStall {
    private static DebtBean_getDebtListOfStall mDebtBean_getDebtListOfStall;
    /**
     * The stall fields and the list are filled separately, so they describe the same stall only if
     * one response sets both.
     */
    private String stall_id;
    private String stall_name;
    /**
     * Total, repaid and remaining sums are text as sent; no arithmetic links them here.
     */
    private String total_debt_money;
    private String repayment_debt_money;
    private String surplus_debt_money;
    private String order_count;
    private ArrayList<ListBean> list;

    /**
     * Every field starts as "" and the list empty, so a screen bound before data arrives shows
     * blanks, not null.
     */
    private DebtBean_getDebtListOfStall() {
        stall_id = "";
        stall_name = "";
        total_debt_money = "";
        repayment_debt_money = "";
        surplus_debt_money = "";
        order_count = "";
        list = new ArrayList<>();
    }

    /**
     * Lazily created on first call and shared by all callers until clear().
     */
    public static DebtBean_getDebtListOfStall instance() {
        if (mDebtBean_getDebtListOfStall == null) {
            synchronized (DebtBean_getDebtListOfStall.class) {
                if (mDebtBean_getDebtListOfStall == null) {
                    mDebtBean_getDebtListOfStall = new DebtBean_getDebtListOfStall();
                }
            }
        }
        return mDebtBean_getDebtListOfStall;
    }

    /**
     * Replaces the instance rather than resetting fields, so the old object keeps its values.
     */
    public void clear() {
        mDebtBean_getDebtListOfStall = new DebtBean_getDebtListOfStall();
    }

    public String getStall_id() {
        return stall_id;
    }

    public void setStall_id(String stall_id) {
        this.stall_id = stall_id;
    }

    public String getStall_name() {
        return stall_name;
    }

    public void setStall_name(String stall_name) {
        this.stall_name = stall_name;
    }

    public String getTotal_debt_money() {
        return total_debt_money;
    }

    public void setTotal_debt_money(String total_debt_money) {
        this.total_debt_money = total_debt_money;
    }

    public String getRepayment_debt_money() {
        return repayment_debt_money;
    }

    public void setRepayment_debt_money(String repayment_debt_money) {
        this.repayment_debt_money = repayment_debt_money;
    }

    public String getSurplus_debt_money() {
        return surplus_debt_money;
    }

    public void setSurplus_debt_money(String surplus_debt_money) {
        this.surplus_debt_money = surplus_debt_money;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    /**
     * Returned in place, so adding to it changes the shared instance's list.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * The given list replaces the old one outright; a null passed here is stored as is.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One order: its money, what is repaid and what is left.
     */
    public static class ListBean {
        /**
         * Order id, date, order money, repaid and remaining amounts, all text and "" until set.
         */
        private String order_id, order_date, order_money, repayment_debt_money, surplus_debt_money;

        public ListBean() {
            order_id = "";
            order_date = "";
            order_money = "";
            repayment_debt_money = "";
            surplus_debt_money = "";
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_date() {
            return order_date;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public String getOrder_money() {
            return order_money;
        }

        public void setOrder_money(String order_money) {
            this.order_money = order_money;
        }

        public String getRepayment_debt_money() {
            return repayment_debt_money;
        }

        public void setRepayment_debt_money(String repayment_debt_money) {
            this.repayment_debt_money = repayment_debt_money;
        }

        public String getSurplus_debt_money() {
            return surplus_debt_money;
        }

        public void setSurplus_debt_money(String surplus_debt_money) {
            this.surplus_debt_money = surplus_debt_money;
        }
    }
}
