/*
 * Collects day summaries into one shared list keyed by date, plus the balance of the most recently
 * added day and a cursor date for loading earlier days. addmTm_allDay keeps the list ordered and
 * free of duplicate dates, and getDataOfDate looks a day up by the same key. moveNextQueryDate
 * steps the cursor back one day at a time, starting from the value DataUtil.getYDM() gives when
 * the instance is built.
 */
package com.tortalia.printbuyer.bean;

import com.tortalia.printbuyer.utils.DataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 已查询的每日消费汇总, 新的日子在前 (devGetDealSummaryInfo, 查询类型 1)
 * A day is found by the yyyy-MM-dd at the start of its query_begin ("yyyy-MM-dd HH:mm:ss").
 */
public class PrintBean_allDay_consume {
    private static PrintBean_allDay_consume mPrintBean_allDay_consume;
    private ArrayList<PrintBean_day_consume> mTm_allDay;
    private String balance;
    private String nextQueryDate;

    private PrintBean_allDay_consume() {
        this.mTm_allDay = new ArrayList<>();
        this.balance = "";
        // moveNextQueryDate parses this as yyyy-MM-dd, so a value of another shape is never moved.
        this.nextQueryDate = DataUtil.getYDM();
    }

    public static PrintBean_allDay_consume instance() {
        if (mPrintBean_allDay_consume == null) {
            synchronized (PrintBean_allDay_consume.class) {
                if (mPrintBean_allDay_consume == null) {
                    mPrintBean_allDay_consume = new PrintBean_allDay_consume();
                }
            }
        }
        return mPrintBean_allDay_consume;
    }

    public void clear() {
        mPrintBean_allDay_consume = new PrintBean_allDay_consume();
    }

    /**
     * Live list; adding to it directly skips the date ordering and duplicate check of
     * addmTm_allDay.
     */
    public ArrayList<PrintBean_day_consume> getmTm_allDay() {
        return mTm_allDay;
    }

    /**
     * Adds a day, replacing the day of the same date if it is already held; the list stays newest
     * first. The balance follows the latest reply.
     */
    public synchronized void addmTm_allDay(PrintBean_day_consume day) {
        // A replaced day keeps its position, since its date key is unchanged, so no re-sort is
        // needed.
        String date = dateOf(day);
        for (int i = 0; i < mTm_allDay.size(); i++) {
            if (dateOf(mTm_allDay.get(i)).equals(date)) {
                mTm_allDay.set(i, day);
                balance = day.getTotal_balance();
                return;
            }
        }
        int at = 0;
        // Keys in yyyy-MM-dd order correctly as strings, so the loop walks past every newer day.
        // For example, holding days 03 and 01 of one month, day 02 lands at index 1, between them.
        while (at < mTm_allDay.size() && dateOf(mTm_allDay.get(at)).compareTo(date) > 0) {
            at++;
        }
        mTm_allDay.add(at, day);
        balance = day.getTotal_balance();
    }

    /**
     * 某日(yyyy-MM-dd)的数据, 没有则为 null
     */
    public PrintBean_day_consume getDataOfDate(String date) {
        // Linear scan; the date must match the first ten characters of query_begin exactly.
        for (PrintBean_day_consume day : mTm_allDay) {
            if (dateOf(day).equals(date)) {
                return day;
            }
        }
        return null;
    }

    /**
     * 上拉加载的日期: the day the last pull-up asked, had it deals or not (today before any).
     */
    public String getNextQueryDate() {
        return nextQueryDate;
    }

    /**
     * Moves the pull-up date to the day before the one last asked and returns it.
     */
    public String moveNextQueryDate() {
        // A new formatter is built per call. The day is subtracted with Calendar, so month and
        // year boundaries roll over: the first of a month becomes the last day of the month
        // before.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(nextQueryDate));
            c.add(Calendar.DAY_OF_MONTH, -1);
            nextQueryDate = format.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextQueryDate;
    }

    public String getBalance() {
        return balance;
    }

    private static String dateOf(PrintBean_day_consume day) {
        String begin = day.getQuery_begin();
        // A string of ten characters or fewer is used whole as the key.
        return begin.length() > 10 ? begin.substring(0, 10) : begin;
    }
}
