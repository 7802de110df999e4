/*
 * Keeps one notice string in a lazily created shared instance, "" until set. clear() swaps in a
 * new instance whose notice is "" again.
 */
package com.tortalia.printbuyer.bean;

/**
 * 服务公告 (getNotice)
 */
public class NoticeBean_getNotice {
    private static NoticeBean_getNotice mNoticeBean_getNotice;
    private String notice;

    private NoticeBean_getNotice() {
        this.notice = "";
    }

    public static NoticeBean_getNotice instance() {
        if (mNoticeBean_getNotice == null) {
            synchronized (NoticeBean_getNotice.class) {
                if (mNoticeBean_getNotice == null) {
                    mNoticeBean_getNotice = new NoticeBean_getNotice();
                }
            }
        }
        return mNoticeBean_getNotice;
    }

    public void clear() {
        mNoticeBean_getNotice = new NoticeBean_getNotice();
    }

    public String getNotice() {
        return notice;
    }

    /**
     * Stores null as given; getNotice() then returns null rather than "".
     */
    public void setNotice(String notice) {
        this.notice = notice;
    }
}
