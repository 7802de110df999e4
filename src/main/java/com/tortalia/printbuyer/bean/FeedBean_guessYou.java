/*
 * Holds the shared list of question id and name rows in one lazily built instance, so the list
 * filled by one caller is the one another reads after instance(). clear() replaces that instance
 * with a new empty one.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * Common questions, filled by FeedManager_guessYou.
 */
public class FeedBean_guessYou {
    private static FeedBean_guessYou mFeedBean_guessYou;
    private ArrayList<ListBean> list;

    private FeedBean_guessYou() {
        list = new ArrayList<>();
    }

    /**
     * Takes the class lock only while no instance exists; the re-check inside it prevents a second
     * instance.
     */
    public static FeedBean_guessYou instance() {
        if (mFeedBean_guessYou == null) {
            synchronized (FeedBean_guessYou.class) {
                if (mFeedBean_guessYou == null) {
                    mFeedBean_guessYou = new FeedBean_guessYou();
                }
            }
        }
        return mFeedBean_guessYou;
    }

    public void clear() {
        // Does not touch this instance. Call instance() afterwards rather than using a stored
        // reference, or the old rows remain visible.
        mFeedBean_guessYou = new FeedBean_guessYou();
    }

    /**
     * No copy is made; adding or removing rows here changes the shared state directly.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One common question.
     */
    public static class ListBean {
        private String questionID, questionName;

        /**
         * An unset row reads as "" for both id and name.
         */
        public ListBean() {
            questionID = "";
            questionName = "";
        }

        public String getQuestionID() {
            return questionID;
        }

        public void setQuestionID(String questionID) {
            this.questionID = questionID;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }
    }
}
