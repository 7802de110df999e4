/*
 * Singleton holding the debt totals of every stall, one entry per stall. instance() creates it on
 * first use. setList() replaces the list whole, and clear() installs a fresh holder with an empty
 * list. Each entry keeps the stall's id and name, its total, repaid and remaining debt, and its
 * order count, all as server text.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * Debt totals per stall, filled by DebtManager_getDebtTotalListOfStall.
 */
public class DebtBean_getDebtTotalListOfStall {
    private static DebtBean_getDebtTotalListOfStall mDebtBean_getDebtTotalListOfStall;
    /**
     * Starts empty rather than null and is replaced only by setList() or clear().
     */
    private ArrayList<ListBean> list;

    private DebtBean_getDebtTotalListOfStall() {
        list = new ArrayList<>();
    }

    /**
     * Lazily created; the second null check inside the class lock keeps a waiting caller from
     * building another instance.
     */
    public static DebtBean_getDebtTotalListOfStall instance() {
        if (mDebtBean_getDebtTotalListOfStall == null) {
            synchronized (DebtBean_getDebtTotalListOfStall.class) {
                if (mDebtBean_getDebtTotalListOfStall == null) {
                    mDebtBean_getDebtTotalListOfStall = new DebtBean_getDebtTotalListOfStall();
                }
            }
        }
        return mDebtBean_getDebtTotalListOfStall;
    }

    /**
     * Earlier references keep the old list; only later calls to instance() see the empty one.
     */
    public void clear() {
        mDebtBean_getDebtTotalListOfStall = new DebtBean_getDebtTotalListOfStall();
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given list itself; a null passed here makes getList() return null.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One stall: total, repaid and left debt, and its order count.
     */
    public static class ListBean {
        /**
         * Every field starts as "", so an entry read before it is filled shows empty text, not
         * null.
         */
        private String stall_id, stall_name, total_debt_money, repayment_debt_money, surplus_debt_money, order_count;

        public ListBean() {
            stall_id = "";
            stall_name = "";
            total_debt_money = "";
            repayment_debt_money = "";
            surplus_debt_money = "";
            order_count = "";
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
    }
}
