/*
 * Shares one list of code-and-name pairs through a lazily created instance. Readers and writers
 * use the same ArrayList returned by getList() until clear() swaps a new empty instance into the
 * static field.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * Feedback types, filled by FeedManager_feedType.
 */
public class FeedBean_feedType {
    private static FeedBean_feedType mFeedBean_feedType;
    private ArrayList<ListBean> list;

    private FeedBean_feedType() {
        list = new ArrayList<>();
    }

    /**
     * The second null check under the class lock keeps two racing first calls from building
     * separate instances.
     */
    public static FeedBean_feedType instance() {
        if (mFeedBean_feedType == null) {
            synchronized (FeedBean_feedType.class) {
                if (mFeedBean_feedType == null) {
                    mFeedBean_feedType = new FeedBean_feedType();
                }
            }
        }
        return mFeedBean_feedType;
    }

    public void clear() {
        // This instance keeps its list; only later instance() calls see the empty one.
        mFeedBean_feedType = new FeedBean_feedType();
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Swaps the whole list. The old list is no longer reachable from this instance, but anyone
     * holding it can still change it.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One feedback type.
     */
    public static class ListBean {
        private String typeCode, typeName;

        /**
         * Code and name start as "" rather than null.
         */
        public ListBean() {
            typeCode = "";
            typeName = "";
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
