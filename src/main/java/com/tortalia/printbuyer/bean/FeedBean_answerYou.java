/*
 * Keeps a shared list of question-and-explanation rows behind a lazily built instance. Callers
 * take it from instance(), fill or read getList(), and start over with clear(), which installs a
 * fresh empty instance instead of emptying this one.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * The answer of one common question, filled by FeedManager_answerYou.
 */
public class FeedBean_answerYou {
    private static FeedBean_answerYou mFeedBean_answerYou;
    private ArrayList<ListBean> list;

    private FeedBean_answerYou() {
        list = new ArrayList<>();
    }

    /**
     * The second null check under the class lock keeps two racing first calls from building
     * separate instances.
     */
    public static FeedBean_answerYou instance() {
        if (mFeedBean_answerYou == null) {
            synchronized (FeedBean_answerYou.class) {
                if (mFeedBean_answerYou == null) {
                    mFeedBean_answerYou = new FeedBean_answerYou();
                }
            }
        }
        return mFeedBean_answerYou;
    }

    public void clear() {
        // Old references keep their filled list; only instance() returns the new empty one.
        mFeedBean_answerYou = new FeedBean_answerYou();
    }

    /**
     * The returned list is live, so edits through it are seen by every holder of this instance.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One question with its explanation.
     */
    public static class ListBean {
        private String question, explain;

        /**
         * Both texts start as "", so an unset row never yields null.
         */
        public ListBean() {
            question = "";
            explain = "";
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }
    }
}
