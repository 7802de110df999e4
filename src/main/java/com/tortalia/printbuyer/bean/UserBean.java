/*
 * Holds account state as one shared object. It has an int status, device and uuid identifiers, a
 * main-card name and id number, flag and fee values kept as strings, and a list of MembersBean
 * entries with codes, name, rates, pay and balance text. Other beans read it through instance();
 * SafeBean, for one, takes all member values from the first entry. Every string starts empty,
 * status starts at 0 and members starts as an empty list. clear() installs a new object with those
 * defaults rather than resetting the current one.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

public class UserBean {
    private static UserBean mUserBean;
    /**
     * Status is 0 after construction or clear(); this class gives no meaning to particular values.
     */
    private int status;
    private String devid, uuid;
    private String mainCardName, mainCardIdNum;
    /**
     * These flag and fee fields store text exactly as passed to the setters; nothing here parses
     * or validates them.
     */
    private String can_pay;
    private String recharge_fee, withdraw_fee;
    private String can_seller_pay, market_type, recharge_nh_fee;
    private String sellerCanWithDraw, sellerCanRecharge, buyerCanWithDraw, buyerCanRecharge;
    /**
     * Never null after construction. SafeBean reads index 0, and when the list is empty its
     * getters fall back to their default text.
     */
    private ArrayList<MembersBean> members;

    private UserBean(){
        status = 0;
        devid = "";
        mainCardName = "";
        mainCardIdNum = "";
        uuid = "";
        can_pay = "";
        recharge_fee = "";
        withdraw_fee = "";
        can_seller_pay = "";
        market_type = "";
        recharge_nh_fee = "";
        sellerCanWithDraw = "";
        sellerCanRecharge = "";
        buyerCanWithDraw = "";
        buyerCanRecharge = "";
        members = new ArrayList<>();
    }
    public static UserBean instance(){
        if (mUserBean == null){
            synchronized (UserBean.class){
                if (mUserBean == null){
                    mUserBean = new UserBean();
                }
            }
        }
        return mUserBean;
    }

    /**
     * Replaces the static instance instead of blanking fields. SafeBean re-fetches instance() on
     * every read, so it sees the cleared data. Any caller that kept the old reference or its
     * members list does not.
     */
    public void clear(){
        mUserBean = new UserBean();
    }

    public String getSellerCanWithDraw() {
        return sellerCanWithDraw;
    }

    public void setSellerCanWithDraw(String sellerCanWithDraw) {
        this.sellerCanWithDraw = sellerCanWithDraw;
    }

    public String getSellerCanRecharge() {
        return sellerCanRecharge;
    }

    public void setSellerCanRecharge(String sellerCanRecharge) {
        this.sellerCanRecharge = sellerCanRecharge;
    }

    public String getBuyerCanWithDraw() {
        return buyerCanWithDraw;
    }

    public void setBuyerCanWithDraw(String buyerCanWithDraw) {
        this.buyerCanWithDraw = buyerCanWithDraw;
    }

    public String getBuyerCanRecharge() {
        return buyerCanRecharge;
    }

    public void setBuyerCanRecharge(String buyerCanRecharge) {
        this.buyerCanRecharge = buyerCanRecharge;
    }

    public String getRecharge_nh_fee() {
        return recharge_nh_fee;
    }

    public void setRecharge_nh_fee(String recharge_nh_fee) {
        this.recharge_nh_fee = recharge_nh_fee;
    }

    public String getMarket_type() {
        return market_type;
    }

    public void setMarket_type(String market_type) {
        this.market_type = market_type;
    }

    public String getCan_seller_pay() {
        return can_seller_pay;
    }

    public void setCan_seller_pay(String can_seller_pay) {
        this.can_seller_pay = can_seller_pay;
    }

    public String getRecharge_fee() {
        return recharge_fee;
    }

    public void setRecharge_fee(String recharge_fee) {
        this.recharge_fee = recharge_fee;
    }

    public String getWithdraw_fee() {
        return withdraw_fee;
    }

    public void setWithdraw_fee(String withdraw_fee) {
        this.withdraw_fee = withdraw_fee;
    }

    public String getCan_pay() {
        return can_pay;
    }

    public void setCan_pay(String can_pay) {
        this.can_pay = can_pay;
    }

    public String getMainCardName() {
        return mainCardName;
    }

    public void setMainCardName(String mainCardName) {
        this.mainCardName = mainCardName;
    }

    public String getMainCardIdNum() {
        return mainCardIdNum;
    }

    public void setMainCardIdNum(String mainCardIdNum) {
        this.mainCardIdNum = mainCardIdNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    /**
     * The accessors spell UUID in capitals while the field is uuid, so JavaBeans-style
     * introspection of these getters and setters reports a property named UUID.
     */
    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public ArrayList<MembersBean> getMembers() {
        return members;
    }

    /**
     * Setting the list to null makes SafeBean's member lookups throw and fall back to their
     * default text.
     */
    public void setMembers(ArrayList<MembersBean> members) {
        this.members = members;
    }

    /**
     * Each entry's sixteen fields are strings initialised to empty text, so a freshly built entry
     * returns empty strings from every getter.
     */
    public static class MembersBean {
        private String micfuncMaster, mictype, mcode, mname, mrate, mid, mmastercode, mtype, pwd, ftype, printed, pay, misuse, balance, micfunc, mratere;
                public MembersBean(){
                    micfuncMaster = "";
                    mictype = "";
                    mcode = "";
                    mname = "";
                    mrate = "";
                    mid = "";
                    mmastercode = "";
                    mtype = "";
                    pwd = "";
                    ftype = "";
                    printed = "";
                    pay = "";
                    misuse = "";
                    balance = "";
                    micfunc = "";
                    mratere = "";
                }


        public String getMicfuncMaster() {
            return micfuncMaster;
        }

        public void setMicfuncMaster(String micfuncMaster) {
            this.micfuncMaster = micfuncMaster;
        }

        public String getMictype() {
            return mictype;
        }

        public void setMictype(String mictype) {
            this.mictype = mictype;
        }

        public String getMcode() {
            return mcode;
        }

        public void setMcode(String mcode) {
            this.mcode = mcode;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getMrate() {
            return mrate;
        }

        public void setMrate(String mrate) {
            this.mrate = mrate;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        /**
         * SafeBean.getUserBeanCode returns this value from the first member, while
         * getUserBeanCurrentCode returns mcode.
         */
        public String getMmastercode() {
            return mmastercode;
        }

        public void setMmastercode(String mmastercode) {
            this.mmastercode = mmastercode;
        }

        /**
         * Protected rather than public, so outside this package only subclasses can read mtype;
         * SafeBean reaches it through package access.
         */
        protected String getMtype() {
            return mtype;
        }

        public void setMtype(String mtype) {
            this.mtype = mtype;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getFtype() {
            return ftype;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public String getPrinted() {
            return printed;
        }

        public void setPrinted(String printed) {
            this.printed = printed;
        }

        /**
         * SafeBean.getUserBeanDF uses this only when the day pay total is empty and no consume
         * record exists for the date.
         */
        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public String getMisuse() {
            return misuse;
        }

        public void setMisuse(String misuse) {
            this.misuse = misuse;
        }

        /**
         * SafeBean.getBala reads this only when the day-consume balance is empty or its lookup
         * throws.
         */
        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getMicfunc() {
            return micfunc;
        }

        public void setMicfunc(String micfunc) {
            this.micfunc = micfunc;
        }

        public String getMratere() {
            return mratere;
        }

        public void setMratere(String mratere) {
            this.mratere = mratere;
        }
    }
}
