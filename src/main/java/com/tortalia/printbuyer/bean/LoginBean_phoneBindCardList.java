/*
 * Lets the card list filled in one place be read elsewhere by routing every access through the
 * single instance from instance(); rows are ListBean entries of code, name and balance strings.
 * Writers either add to getList() or hand over a whole list with setList(). clear() discards
 * everything by replacing the static instance.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * Shared holder for the cards bound to a phone (or to an id number) in one market. The list
 * starts empty rather than null.
 */
public class LoginBean_phoneBindCardList {
    private static final String TAG = "LoginBean_phoneBindCardList";
    private static LoginBean_phoneBindCardList mLoginBean_phoneBindCardList;
    private ArrayList<ListBean> list;
    private LoginBean_phoneBindCardList(){
        this.list = new ArrayList<>();
    }
    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the re-check
     * inside it stops two first callers from each building one.
     */
    public static LoginBean_phoneBindCardList instance(){
        if (mLoginBean_phoneBindCardList == null){
            synchronized (LoginBean_phoneBindCardList.class){
                if (mLoginBean_phoneBindCardList == null){
                    mLoginBean_phoneBindCardList = new LoginBean_phoneBindCardList();
                }
            }
        }
        return mLoginBean_phoneBindCardList;
    }

    /**
     * Installs a new instance. Earlier references keep their own list.
     */
    public void clear(){
        mLoginBean_phoneBindCardList = new LoginBean_phoneBindCardList();
    }

    /**
     * Returns the held list itself, so additions through it show up for every holder of this
     * instance.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Takes the caller's list as is, so later changes the caller makes to it show here too; null
     * makes getList() return null.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One card. All fields start as "".
     */
    public static class ListBean {
        private String code;
        private String name;
        /**
         * Balance is kept as text; nothing here parses or formats it.
         */
        private String balance;
        public ListBean(){
            code = "";
            name = "";
            balance = "";
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
