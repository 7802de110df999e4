/*
 * Keeps one shared, lazily created list of DetailsBean amount options, exchanged by reference
 * through getDetails() and setDetails().
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * 转入金额选项. The list starts empty rather than null.
 */
public class ReChargeBean_optionList {
    private static final String TAG = "ReChargeBean_optionList";
    private static ReChargeBean_optionList mReChargeBean_optionList;
    private ArrayList<DetailsBean> details;

    private ReChargeBean_optionList() {
        details = new ArrayList<>();
    }

    /**
     * Creates the object once, with a re-check under the class lock so that two threads seeing
     * null together still assign only one object.
     */
    public static ReChargeBean_optionList instance() {
        if (mReChargeBean_optionList == null) {
            synchronized (ReChargeBean_optionList.class) {
                if (mReChargeBean_optionList == null) {
                    mReChargeBean_optionList = new ReChargeBean_optionList();
                }
            }
        }
        return mReChargeBean_optionList;
    }

    /**
     * Installs a new instance. References fetched before this call keep the old values.
     */
    public void clear() {
        mReChargeBean_optionList = new ReChargeBean_optionList();
    }

    /**
     * Returns the live list, so appending options through it changes this object.
     */
    public ArrayList<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Stores the given list as is; passing null makes getDetails() return null.
     */
    public void setDetails(ArrayList<DetailsBean> details) {
        this.details = details;
    }

    /**
     * One amount option; money starts as "".
     */
    public static class DetailsBean {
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
