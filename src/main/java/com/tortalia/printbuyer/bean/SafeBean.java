/*
 * Builds display strings for the account from other shared beans and stores no data itself.
 * Counter codes, name and type come from the first UserBean member. Pay, balance, consumption,
 * weight and the date range come from the day pay and consume beans, with pay and balance falling
 * back to that first member when the beans have no figure. Every getter catches all exceptions and
 * returns fixed fallback text, so no exception reaches the caller.
 */
package com.tortalia.printbuyer.bean;

import com.tortalia.printbuyer.utils.DataUtil;

import java.util.ArrayList;

public class SafeBean {
    private static final String TAG = "SafeBean";
    private static SafeBean mSafeBean;
    private SafeBean(){
    }

    public static SafeBean instance(){
        if (mSafeBean == null){
            synchronized (SafeBean.class){
                if (mSafeBean == null){
                    mSafeBean = new SafeBean();
                }
            }
        }
        return mSafeBean;
    }

    /**
     * Fetched fresh on each call, so a UserBean.clear() is seen on the next read instead of a
     * cached old object.
     */
    private UserBean initUserBean(){
        return UserBean.instance();
    }

    private ArrayList<UserBean.MembersBean> initUserBeanMembersBean(){
        return initUserBean().getMembers();
    }

    public String getCardType(){
        try {
            // An empty members list throws IndexOutOfBoundsException, which the catch turns into
            // empty text.
            return initUserBeanMembersBean().get(0).getMictype();
        }
        catch (Exception e){
            e.printStackTrace();

            return "";
        }
    }

    public String getUserBeanType(){
        try {
            // This compiles because getMtype is protected and SafeBean shares MembersBean's
            // package.
            return initUserBeanMembersBean().get(0).getMtype();
        }
        catch (Exception e){
            e.printStackTrace();

            return "";
        }
    }
    public String getUserBeanCode(){
        try {
            //商户柜台号（总账户）
            return initUserBeanMembersBean().get(0).getMmastercode();
        }
        catch (Exception e){
            e.printStackTrace();

            return "";
        }
    }
    public String getUserBeanCurrentCode(){
        try {
            //商户柜台号（当前账户）
            return initUserBeanMembersBean().get(0).getMcode();
        }
        catch (Exception e){
            // Unlike the other getters, this one returns empty text without printing the stack
            // trace.
            return "";
        }
    }

    /**
     * 当前柜台的名称
     * @return
     */
    public String getUserBeanName(){
        try {
            return initUserBeanMembersBean().get(0).getMname();
        }
        catch (Exception e){
            e.printStackTrace();

            return "";
        }
    }

    /**
     * 优先读当日代付数据，为空时取当日消费记录或用户信息中的代付金额
     * @return
     */
    public String getUserBeanDF(){
        try {
            //代付金额
            PrintBean_day_dPay mDPay = PrintBean_day_dPay.instance();
            // A non-empty pay total wins. Otherwise the consume record for the DataUtil.getYDM()
            // date supplies the figure, and when there is no record the first member's pay is
            // used.
            if (!"".equals(mDPay.getTotal_money())){
                return mDPay.getTotal_money();
            }

            PrintBean_day_consume mTm = PrintBean_allDay_consume.instance().getDataOfDate(DataUtil.getYDM());
            if (mTm == null){
                return initUserBeanMembersBean().get(0).getPay();
            }
            else{
                return mTm.getTotal_daifu();
            }
        }
        catch (Exception e){
            e.printStackTrace();

            // A failure here yields 0.0, not empty text.
            return "0.0";
        }
    }
    public String getBala(){
        try {
            // Exceptions in this block are only logged, so the member balance below is still
            // tried.
            if (!"".equals(PrintBean_allDay_consume.instance().getBalance())){
                return PrintBean_allDay_consume.instance().getBalance();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        //余额
        try {
            return initUserBeanMembersBean().get(0).getBalance();
        }
        catch (Exception e){
            e.printStackTrace();

            return "查询中";
        }
    }

    /**
     * 今天的消费金额
     * @return
     */
    public String getConsume(){
        try {
            PrintBean_day_consume mTm = PrintBean_allDay_consume.instance().getDataOfDate(DataUtil.getYDM());
            // No record for the date counts as 0.0 consumption.
            if (mTm == null){
                return "0.0";
            }
            else{
                return mTm.getTotal_money();
            }
        }
        catch (Exception e){
            e.printStackTrace();

            return "0.0";
        }
    }

    /**
     * 今天的重量
     * @return
     */
    public String getWeight(){
        try {
            PrintBean_day_consume mTm = PrintBean_allDay_consume.instance().getDataOfDate(DataUtil.getYDM());
            if (mTm == null){
                return "0.0";
            }
            else{
                return mTm.getTotal_weight();
            }
        }
        catch (Exception e){
            e.printStackTrace();

            return "0.0";
        }
    }

    /**
     * 开始和结束时间
     * @return
     */
    public String getData(){
        try{
            ArrayList<PrintBean_day_consume> mTm_allDay = PrintBean_allDay_consume.instance().getmTm_allDay();
            if (mTm_allDay.size() == 0){
                return "";
            }
            else {
                // Keeps indexes 5 through 15 of each bound, joined by a separator. A bound shorter
                // than 16 characters throws, and the catch returns empty text.
                return mTm_allDay.get(0).getQuery_begin().substring(5, 16) + " 至 " + mTm_allDay.get(0).getQuery_end().substring(5, 16);
            }
        }
        catch (Exception e){
            e.printStackTrace();

            return "";
        }
    }
}
