/*
 * Holds, as one shared lazily created object, a summary over a query range: begin and end strings,
 * a product count, several money figures and the grand totals, plus a deal_info list grouped per
 * product. Each DealInfoBean carries a product's name, pstate and t_-prefixed totals, and its own
 * p_info list of P_Info rows with deal_num, price and weight. Together they form a three-level
 * tree of summary, product group and row. All strings start as "" and every list starts empty, so
 * the tree can be walked before it is filled without meeting null, as long as no setter has stored
 * null. instance() returns the shared object and clear() replaces it with a blank one.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * 日或月的按商品汇总 (devGetDealSummaryInfo, 结果类型 0)
 */
public class PrintBean_total_dayOrMonth {
    /**
     * Shared object slot; it is null before the first instance() call.
     */
    private static PrintBean_total_dayOrMonth mPrintBean_total_dayOrMonth;
    private String product_num, qury_begin, qury_end, pool_money, water_money, ice_money, total_weight, total_money, total_fee, total_payment, print_fee;
    private ArrayList<DealInfoBean> deal_info;

    /**
     * Private; it gives every string "" and deal_info an empty list.
     */
    private PrintBean_total_dayOrMonth() {
        this.product_num = "";
        this.qury_begin = "";
        this.qury_end = "";
        this.pool_money = "";
        this.water_money = "";
        this.ice_money = "";
        this.total_weight = "";
        this.total_money = "";
        this.total_fee = "";
        this.total_payment = "";
        this.print_fee = "";
        this.deal_info = new ArrayList<>();
    }

    /**
     * The first test avoids locking after creation; the second, under the class lock, makes sure
     * two threads that both saw null do not each assign a new object.
     */
    public static PrintBean_total_dayOrMonth instance() {
        if (mPrintBean_total_dayOrMonth == null) {
            synchronized (PrintBean_total_dayOrMonth.class) {
                if (mPrintBean_total_dayOrMonth == null) {
                    mPrintBean_total_dayOrMonth = new PrintBean_total_dayOrMonth();
                }
            }
        }
        return mPrintBean_total_dayOrMonth;
    }

    /**
     * Swaps the static slot for a new blank object. The object it is called on, and every
     * reference held to it, keep their data, so callers must call instance() again.
     */
    public void clear() {
        mPrintBean_total_dayOrMonth = new PrintBean_total_dayOrMonth();
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getQury_begin() {
        return qury_begin;
    }

    public void setQury_begin(String qury_begin) {
        this.qury_begin = qury_begin;
    }

    public String getQury_end() {
        return qury_end;
    }

    public void setQury_end(String qury_end) {
        this.qury_end = qury_end;
    }

    public String getPool_money() {
        return pool_money;
    }

    public void setPool_money(String pool_money) {
        this.pool_money = pool_money;
    }

    public String getWater_money() {
        return water_money;
    }

    public void setWater_money(String water_money) {
        this.water_money = water_money;
    }

    public String getIce_money() {
        return ice_money;
    }

    public void setIce_money(String ice_money) {
        this.ice_money = ice_money;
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

    public String getTotal_payment() {
        return total_payment;
    }

    public void setTotal_payment(String total_payment) {
        this.total_payment = total_payment;
    }

    public String getPrint_fee() {
        return print_fee;
    }

    public void setPrint_fee(String print_fee) {
        this.print_fee = print_fee;
    }

    /**
     * Returns the stored list itself; rows added to it become part of this summary.
     */
    public ArrayList<DealInfoBean> getDeal_info() {
        return deal_info;
    }

    /**
     * Keeps the caller's list by reference; null is stored as given.
     */
    public void setDeal_info(ArrayList<DealInfoBean> deal_info) {
        this.deal_info = deal_info;
    }

    /**
     * One product group; the constructor gives it an empty p_info list, so rows can be appended
     * through getP_info() without calling setP_info() first.
     */
    public static class DealInfoBean {
        private String pname, pstate, t_weight, t_price, t_subtotal;
        private ArrayList<P_Info> p_info;

        public DealInfoBean() {
            this.pname = "";
            this.pstate = "";
            this.t_weight = "";
            this.t_price = "";
            this.t_subtotal = "";
            this.p_info = new ArrayList<P_Info>();
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPstate() {
            return pstate;
        }

        public void setPstate(String pstate) {
            this.pstate = pstate;
        }

        public String getT_weight() {
            return t_weight;
        }

        public void setT_weight(String t_weight) {
            this.t_weight = t_weight;
        }

        public String getT_price() {
            return t_price;
        }

        public void setT_price(String t_price) {
            this.t_price = t_price;
        }

        public String getT_subtotal() {
            return t_subtotal;
        }

        public void setT_subtotal(String t_subtotal) {
            this.t_subtotal = t_subtotal;
        }

        public ArrayList<P_Info> getP_info() {
            return p_info;
        }

        /**
         * Replaces the group's row list by reference.
         */
        public void setP_info(ArrayList<P_Info> p_info) {
            this.p_info = p_info;
        }

        /**
         * One row inside a product group, with deal_num, price and weight as text, each "" until
         * set.
         */
        public static class P_Info {
            private String deal_num, price, weight;

            public P_Info() {
                this.deal_num = "";
                this.price = "";
                this.weight = "";
            }

            public String getDeal_num() {
                return deal_num;
            }

            public void setDeal_num(String deal_num) {
                this.deal_num = deal_num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }
        }
    }
}
