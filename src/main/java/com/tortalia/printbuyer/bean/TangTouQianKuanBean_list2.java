/*
 * Keeps a status and a non-null, initially empty list of rows. Each row has an order number, an
 * item amount, a debt time and three further text fields, huankuan, moKuan and fuKuanFangShi, all
 * initialised to empty strings. clear() swaps in a new instance, replacing status and list
 * together. Views holding the previous list object keep showing old rows until they fetch
 * instance() again.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * Shared holder for a status and a list of order rows.
 */
public class TangTouQianKuanBean_list2 {
    private static final String TAG = "TangTouQianKuanBean_list2";
    private static TangTouQianKuanBean_list2 mTangTouQianKuanBean_list2;
    private String status;
    private ArrayList<ListBean> list;
    private TangTouQianKuanBean_list2(){
        this.status = "";
        this.list = new ArrayList<>();
    }
    public static TangTouQianKuanBean_list2 instance(){
        if (mTangTouQianKuanBean_list2 == null){
            synchronized (TangTouQianKuanBean_list2.class){
                if (mTangTouQianKuanBean_list2 == null){
                    mTangTouQianKuanBean_list2 = new TangTouQianKuanBean_list2();
                }
            }
        }
        return mTangTouQianKuanBean_list2;
    }

    /**
     * This assigns the static field, so it works the same whether called on the current instance
     * or an older one.
     */
    public void clear(){
        mTangTouQianKuanBean_list2 = new TangTouQianKuanBean_list2();
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Hands out the live list, so changes made through it are visible to every reader of the
     * shared holder.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * All six row fields are strings; amounts and times are kept as received text and are not
         * parsed here.
         */
        private String orderNum,itemMoney,debtTime;

        private String huankuan;
        private String moKuan;
        private String fuKuanFangShi;
        public ListBean(){
            orderNum = "";
            itemMoney = "";
            debtTime = "";
            huankuan = "";
            moKuan = "";
            fuKuanFangShi = "";
        }

        public String getHuankuan() {
            return huankuan;
        }

        public void setHuankuan(String huankuan) {
            this.huankuan = huankuan;
        }

        public String getMoKuan() {
            return moKuan;
        }

        public void setMoKuan(String moKuan) {
            this.moKuan = moKuan;
        }

        public String getFuKuanFangShi() {
            return fuKuanFangShi;
        }

        public void setFuKuanFangShi(String fuKuanFangShi) {
            this.fuKuanFangShi = fuKuanFangShi;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getItemMoney() {
            return itemMoney;
        }

        public void setItemMoney(String itemMoney) {
            this.itemMoney = itemMoney;
        }

        public String getDebtTime() {
            return debtTime;
        }

        public void setDebtTime(String debtTime) {
            this.debtTime = debtTime;
        }
    }
}
