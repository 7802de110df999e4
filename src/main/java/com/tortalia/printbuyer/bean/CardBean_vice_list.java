/*
 * Singleton holding the list of sub-cards. instance() creates it on first use and clear() replaces
 * it with an empty one. The list can be read in place or replaced whole through setCodeList().
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * Sub-cards of the user's main card, filled by CardManager_vice_list.
 */
public class CardBean_vice_list {
    private static CardBean_vice_list mCardBean_vice_list;
    /**
     * Starts empty, never null, until setCodeList() stores another list.
     */
    private ArrayList<CodeListBean> codeList;

    private CardBean_vice_list() {
        codeList = new ArrayList<>();
    }

    /**
     * Lazily created; the repeated null check inside the lock stops a second creation by a waiting
     * caller.
     */
    public static CardBean_vice_list instance() {
        if (mCardBean_vice_list == null) {
            synchronized (CardBean_vice_list.class) {
                if (mCardBean_vice_list == null) {
                    mCardBean_vice_list = new CardBean_vice_list();
                }
            }
        }
        return mCardBean_vice_list;
    }

    /**
     * Code still holding the old instance keeps its old list.
     */
    public void clear() {
        mCardBean_vice_list = new CardBean_vice_list();
    }

    public ArrayList<CodeListBean> getCodeList() {
        return codeList;
    }

    public void setCodeList(ArrayList<CodeListBean> codeList) {
        this.codeList = codeList;
    }

    /**
     * One sub-card: code, name, phone and whether it is lost.
     */
    public static class CodeListBean {
        /**
         * Card code, name, phone and loss state, all kept as text and "" until set.
         */
        private String mcode, mname, mtel, isLose;

        public CodeListBean() {
            mcode = "";
            mname = "";
            mtel = "";
            isLose = "";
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

        public String getMtel() {
            return mtel;
        }

        public void setMtel(String mtel) {
            this.mtel = mtel;
        }

        public String getIsLose() {
            return isLose;
        }

        public void setIsLose(String isLose) {
            this.isLose = isLose;
        }
    }
}
