/*
 * Keeps one shared, lazily created set of eleven strings describing a single order, from state_img
 * and state_tittle through money, balance, bank_card, red_package and fee. Callers get it with
 * instance(), fill it through the setters and read it through the getters. No field is parsed or
 * checked here, so amounts stay in whatever text form they were set. clear() installs a blank
 * object that later instance() calls return.
 */
package com.tortalia.printbuyer.bean;

/**
 * 账单详情: the strings of one order's state, each "" until set.
 */
public class RecordBean_getOrderState {
    private static final String TAG = "RecordBean_getOrderState";
    /**
     * Null until the first instance() call; clear() swaps it for a new object.
     */
    private static RecordBean_getOrderState mRecordBean_getOrderState;
    /**
     * The fields are independent: setting money does not change balance or fee.
     */
    private String state_img, state_tittle, order_id, state_desc, date, type, money, balance, bank_card, red_package, fee;

    private RecordBean_getOrderState() {
        state_img = "";
        state_tittle = "";
        order_id = "";
        state_desc = "";
        date = "";
        type = "";
        money = "";
        balance = "";
        bank_card = "";
        red_package = "";
        fee = "";
    }

    /**
     * The first null test skips the lock after creation; the second, made under the class lock,
     * keeps two threads that both saw null from each assigning a new object.
     */
    public static RecordBean_getOrderState instance() {
        if (mRecordBean_getOrderState == null) {
            synchronized (RecordBean_getOrderState.class) {
                if (mRecordBean_getOrderState == null) {
                    mRecordBean_getOrderState = new RecordBean_getOrderState();
                }
            }
        }
        return mRecordBean_getOrderState;
    }

    /**
     * Installs a new instance. References fetched before this call keep the old values.
     */
    public void clear() {
        mRecordBean_getOrderState = new RecordBean_getOrderState();
    }

    public String getState_img() {
        return state_img;
    }

    public void setState_img(String state_img) {
        this.state_img = state_img;
    }

    public String getState_tittle() {
        return state_tittle;
    }

    public void setState_tittle(String state_tittle) {
        this.state_tittle = state_tittle;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getState_desc() {
        return state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getRed_package() {
        return red_package;
    }

    public void setRed_package(String red_package) {
        this.red_package = red_package;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
