/*
 * Holds one shared list of repayment rows behind a lazily created instance. Callers fetch it with
 * instance(), read or grow the list from getList(), and drop everything with clear(), which swaps
 * in a new empty instance rather than emptying the current one. Each ListBean row keeps its order
 * and money figures as strings that default to "", so a field never set reads as empty text rather
 * than null.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * Repayment history. DebtManager_getRepaymentListOfDebt appends each page to the list, so a fresh load clears it first.
 */
public class DebtBean_getRepaymentListOfDebt {
    private static DebtBean_getRepaymentListOfDebt mDebtBean_getRepaymentListOfDebt;
    private ArrayList<ListBean> list;

    private DebtBean_getRepaymentListOfDebt() {
        list = new ArrayList<>();
    }

    /**
     * Checks the static field once without the lock, so later calls skip synchronization, then
     * checks again inside the class lock so two threads arriving together build only one instance.
     */
    public static DebtBean_getRepaymentListOfDebt instance() {
        if (mDebtBean_getRepaymentListOfDebt == null) {
            synchronized (DebtBean_getRepaymentListOfDebt.class) {
                if (mDebtBean_getRepaymentListOfDebt == null) {
                    mDebtBean_getRepaymentListOfDebt = new DebtBean_getRepaymentListOfDebt();
                }
            }
        }
        return mDebtBean_getRepaymentListOfDebt;
    }

    public void clear() {
        // Only the static field changes; this object and its list stay as they were. A caller must
        // call instance() again after clear() to see the empty list, and calling clear() on an old
        // reference still resets the shared one.
        mDebtBean_getRepaymentListOfDebt = new DebtBean_getRepaymentListOfDebt();
    }

    /**
     * Returns the live list, not a copy, so adding to it changes what every later instance()
     * caller sees until clear() or setList().
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the reference outright; passing null here makes getList() return null.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One repayment of one order.
     */
    public static class ListBean {
        /**
         * All kept as strings; no arithmetic or check here ties the total, repaid, surplus and
         * this-time amounts together.
         */
        private String order_id, stall_name, order_date, total_debt_money, repayment_debt_money, surplus_debt_money, this_time_repayment_debt_money, repayment_date, repayment_type;

        /**
         * Every field starts as "", so a row whose setters were never called reads as empty text
         * rather than null.
         */
        public ListBean() {
            order_id = "";
            stall_name = "";
            order_date = "";
            total_debt_money = "";
            repayment_debt_money = "";
            surplus_debt_money = "";
            this_time_repayment_debt_money = "";
            repayment_date = "";
            repayment_type = "";
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getStall_name() {
            return stall_name;
        }

        public void setStall_name(String stall_name) {
            this.stall_name = stall_name;
        }

        public String getOrder_date() {
            return order_date;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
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

        public String getThis_time_repayment_debt_money() {
            return this_time_repayment_debt_money;
        }

        public void setThis_time_repayment_debt_money(String this_time_repayment_debt_money) {
            this.this_time_repayment_debt_money = this_time_repayment_debt_money;
        }

        public String getRepayment_date() {
            return repayment_date;
        }

        public void setRepayment_date(String repayment_date) {
            this.repayment_date = repayment_date;
        }

        public String getRepayment_type() {
            return repayment_type;
        }

        public void setRepayment_type(String repayment_type) {
            this.repayment_type = repayment_type;
        }
    }
}
