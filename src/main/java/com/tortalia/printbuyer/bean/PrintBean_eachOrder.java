/*
 * Holds, as one shared lazily created object, the data of a single deal: fifteen header strings
 * plus two lists of row beans, OrderInfoBean for item lines and TotalInfoBean for per-item totals.
 * Callers get the object from instance(), fill it through the setters and read it back through the
 * getters. Every string starts as "" and both lists start empty, so a reader that runs before any
 * fill sees blanks rather than null. clear() puts a fresh object in the same static slot, so
 * callers must call instance() again after clearing to see the blank state.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * 单笔交易详情 (devGetDealSummaryInfo, 查询类型 2)
 */
public class PrintBean_eachOrder {
    /**
     * The single shared object; it is null until the first instance() call and is replaced as a
     * whole by clear().
     */
    private static PrintBean_eachOrder mPrintBean_eachOrder;
    private String deal_no, deal_time, query_time, is_debt, total_weight, total_money, seller_name, seller_code, seller_fee, seller_recive, buyer_name, buyer_code, buyer_fee, buyer_payment, qrcode;
    private ArrayList<OrderInfoBean> order_info;
    private ArrayList<TotalInfoBean> total_info;

    /**
     * Private, so objects come only from instance() and clear(); it gives every field a non-null
     * blank value.
     */
    private PrintBean_eachOrder() {
        this.deal_no = "";
        this.deal_time = "";
        this.query_time = "";
        this.is_debt = "";
        this.total_weight = "";
        this.total_money = "";
        this.seller_name = "";
        this.seller_code = "";
        this.seller_fee = "";
        this.seller_recive = "";
        this.buyer_name = "";
        this.buyer_code = "";
        this.buyer_fee = "";
        this.buyer_payment = "";
        this.qrcode = "";
        this.order_info = new ArrayList<>();
        this.total_info = new ArrayList<>();
    }

    /**
     * Double-checked creation: the outer test skips the lock once the object exists. The inner
     * test, made while holding the class lock, stops two threads that both saw null from each
     * building their own object. Later calls return the same object until clear() replaces it.
     */
    public static PrintBean_eachOrder instance() {
        if (mPrintBean_eachOrder == null) {
            synchronized (PrintBean_eachOrder.class) {
                if (mPrintBean_eachOrder == null) {
                    mPrintBean_eachOrder = new PrintBean_eachOrder();
                }
            }
        }
        return mPrintBean_eachOrder;
    }

    /**
     * Acts on the static slot, not on this object, so the object it is called on keeps its values.
     * Example: a = instance(); a.setDeal_no("x"); a.clear(); now a.getDeal_no() still returns "x",
     * while instance().getDeal_no() returns "".
     */
    public void clear() {
        mPrintBean_eachOrder = new PrintBean_eachOrder();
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

    public String getQuery_time() {
        return query_time;
    }

    public void setQuery_time(String query_time) {
        this.query_time = query_time;
    }

    public String getIs_debt() {
        return is_debt;
    }

    public void setIs_debt(String is_debt) {
        this.is_debt = is_debt;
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

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_code() {
        return seller_code;
    }

    public void setSeller_code(String seller_code) {
        this.seller_code = seller_code;
    }

    public String getSeller_fee() {
        return seller_fee;
    }

    public void setSeller_fee(String seller_fee) {
        this.seller_fee = seller_fee;
    }

    public String getSeller_recive() {
        return seller_recive;
    }

    public void setSeller_recive(String seller_recive) {
        this.seller_recive = seller_recive;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getBuyer_code() {
        return buyer_code;
    }

    public void setBuyer_code(String buyer_code) {
        this.buyer_code = buyer_code;
    }

    public String getBuyer_fee() {
        return buyer_fee;
    }

    public void setBuyer_fee(String buyer_fee) {
        this.buyer_fee = buyer_fee;
    }

    public String getBuyer_payment() {
        return buyer_payment;
    }

    public void setBuyer_payment(String buyer_payment) {
        this.buyer_payment = buyer_payment;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * Returns the stored list itself, so rows added to the result become part of what later
     * readers of this object see.
     */
    public ArrayList<OrderInfoBean> getOrder_info() {
        return order_info;
    }

    /**
     * Stores the given list reference as is, so later changes to the caller's list show through
     * here; passing null makes getOrder_info() return null instead of an empty list.
     */
    public void setOrder_info(ArrayList<OrderInfoBean> order_info) {
        this.order_info = order_info;
    }

    public ArrayList<TotalInfoBean> getTotal_info() {
        return total_info;
    }

    public void setTotal_info(ArrayList<TotalInfoBean> total_info) {
        this.total_info = total_info;
    }

    /**
     * One item line of the deal; all six fields start as "" and hold whatever text the setters are
     * given, with no parsing of count, weight, tare, price or money.
     */
    public static class OrderInfoBean {
        private String pname, count, weight, tare, price, money;

        public OrderInfoBean() {
            this.pname = "";
            this.count = "";
            this.weight = "";
            this.tare = "";
            this.price = "";
            this.money = "";
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getTare() {
            return tare;
        }

        public void setTare(String tare) {
            this.tare = tare;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

    /**
     * One per-item total row with name, weight and money, each "" until set.
     */
    public static class TotalInfoBean {
        private String pname, weight, money;

        public TotalInfoBean() {
            this.pname = "";
            this.weight = "";
            this.money = "";
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
