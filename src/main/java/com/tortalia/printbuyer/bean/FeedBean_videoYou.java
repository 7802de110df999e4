/*
 * Stores a shared list of name-and-address pairs in a single lazily created instance. getList()
 * exposes the live list, and clear() swaps in a new, empty instance for later instance() calls.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * Help videos, filled by FeedManager_videoYou.
 */
public class FeedBean_videoYou {
    private static FeedBean_videoYou mFeedBean_videoYou;
    private ArrayList<ListBean> list;

    private FeedBean_videoYou() {
        list = new ArrayList<>();
    }

    /**
     * The lock is taken only while the static field is still null, so later calls return without
     * synchronizing.
     */
    public static FeedBean_videoYou instance() {
        if (mFeedBean_videoYou == null) {
            synchronized (FeedBean_videoYou.class) {
                if (mFeedBean_videoYou == null) {
                    mFeedBean_videoYou = new FeedBean_videoYou();
                }
            }
        }
        return mFeedBean_videoYou;
    }

    public void clear() {
        // Existing references to the old instance, and to its list, stay as they were.
        mFeedBean_videoYou = new FeedBean_videoYou();
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given list itself, null included.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One help video.
     */
    public static class ListBean {
        private String videoName, videoURL;

        /**
         * Both strings default to "", so an unset video reads as empty text.
         */
        public ListBean() {
            videoName = "";
            videoURL = "";
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoURL() {
            return videoURL;
        }

        public void setVideoURL(String videoURL) {
            this.videoURL = videoURL;
        }
    }
}
