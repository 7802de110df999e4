/*
 * Stores one shared result set of debt rows: a status string plus a list of ListBean entries. Each
 * entry carries a debtor name, card and phone numbers, an amount, and buyer and seller numbers,
 * all as text. The list starts empty and non-null, and row fields start as empty strings, so
 * readers can iterate and compare with empty text without null checks unless a setter is given
 * null. clear() installs a fresh holder, so a list obtained earlier stays bound to the old data.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

public class TangTouQianKuanBean_list {
    private static final String TAG = "TangTouQianKuanBean_list";
    private static TangTouQianKuanBean_list mTangTouQianKuanBean_list;
    private String status;
    private ArrayList<ListBean> list;
    private TangTouQianKuanBean_list(){
        this.status = "";
        this.list = new ArrayList<>();
    }
    public static TangTouQianKuanBean_list instance(){
        if (mTangTouQianKuanBean_list == null){
            synchronized (TangTouQianKuanBean_list.class){
                if (mTangTouQianKuanBean_list == null){
                    mTangTouQianKuanBean_list = new TangTouQianKuanBean_list();
                }
            }
        }
        return mTangTouQianKuanBean_list;
    }

    public void clear(){
        mTangTouQianKuanBean_list = new TangTouQianKuanBean_list();
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the live list, not a copy, so adding or removing rows through it changes the shared
     * holder directly.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the list reference itself; passing null makes later getList() callers receive null.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String debtName;
        private String cardNum;
        private String phoneNum;
        private String debtMoney, buyerMno, sellerMno;
        public ListBean(){
            debtName = "";
            cardNum = "";
            phoneNum = "";
            debtMoney = "";
            buyerMno = "";
            sellerMno = "";
        }

        public String getDebtName() {
            return debtName;
        }

        public void setDebtName(String debtName) {
            this.debtName = debtName;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getDebtMoney() {
            return debtMoney;
        }

        public void setDebtMoney(String debtMoney) {
            this.debtMoney = debtMoney;
        }

        public String getBuyerMno() {
            return buyerMno;
        }

        public void setBuyerMno(String buyerMno) {
            this.buyerMno = buyerMno;
        }

        public String getSellerMno() {
            return sellerMno;
        }

        public void setSellerMno(String sellerMno) {
            this.sellerMno = sellerMno;
        }
    }
}
