/*
 * Singleton holding the water top-up amounts as server text. instance() creates it on first use
 * and returns the same object until clear() installs a fresh one. Callers read or replace the
 * whole list through getDetails() and setDetails().
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * Shared holder of the top-up amounts offered for water. The list starts empty rather than null.
 */
public class AddWaterBean_MoneyList {
    private static final String TAG = "AddWaterBean_MoneyList";
    private static AddWaterBean_MoneyList mAddWaterBean_MoneyList;

    /**
     * setDetails() stores the given list itself, so a null passed in makes getDetails() return
     * null.
     */
    private ArrayList<DetailsBean> details;

    private AddWaterBean_MoneyList() {
        this.details = new ArrayList<>();
    }

    /**
     * Created on first call; the second null check inside the class lock stops a caller that
     * waited on the lock from creating another instance.
     */
    public static AddWaterBean_MoneyList instance() {
        if (mAddWaterBean_MoneyList == null) {
            synchronized (AddWaterBean_MoneyList.class) {
                if (mAddWaterBean_MoneyList == null) {
                    mAddWaterBean_MoneyList = new AddWaterBean_MoneyList();
                }
            }
        }
        return mAddWaterBean_MoneyList;
    }

    /**
     * Installs a new instance. Earlier references keep their own list.
     */
    public void clear() {
        mAddWaterBean_MoneyList = new AddWaterBean_MoneyList();
    }

    public ArrayList<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<DetailsBean> details) {
        this.details = details;
    }

    /**
     * One amount, kept as the server's text (e.g. "10").
     */
    public static class DetailsBean {
        /**
         * Stays "" until set, so a row shown before any data arrives reads as an empty amount.
         */
        private String money;

        public DetailsBean() {
            money = "";
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
