/*
 * Singleton that gathers water top-up records page by page. Each page's days are appended by
 * addList(), and nextEndDate marks where the next page should end. refresh() moves that date back
 * to today. loadMore() sets it to a given number of days before the last day loaded. Both methods
 * use the same yyyy-MM-dd text form.
 */
package com.tortalia.printbuyer.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared holder of the water top-up records, one entry per day, newest day first. Paging goes by
 * date: a page holds the days on or before getNextEndDate(); refresh() starts again from today,
 * loadMore(n) moves the end date to n days before the oldest day loaded.
 */
public class AddWaterBean_record {
    private static final String TAG = "AddWaterBean_record";
    private static AddWaterBean_record mAddWaterBean_record;

    /**
     * Text in yyyy-MM-dd form; starts as today's date when the instance is built.
     */
    private String nextEndDate;
    private ArrayList<DayBean> list;

    /**
     * A fresh instance is ready for a first page ending today, with no days loaded.
     */
    private AddWaterBean_record() {
        this.nextEndDate = today();
        this.list = new ArrayList<>();
    }

    public static AddWaterBean_record instance() {
        if (mAddWaterBean_record == null) {
            synchronized (AddWaterBean_record.class) {
                if (mAddWaterBean_record == null) {
                    mAddWaterBean_record = new AddWaterBean_record();
                }
            }
        }
        return mAddWaterBean_record;
    }

    /**
     * Installs a new instance, so the loaded days are dropped.
     */
    public void clear() {
        mAddWaterBean_record = new AddWaterBean_record();
    }

    /**
     * Only the end date moves; the days already in list stay until clear() installs a new
     * instance.
     */
    public void refresh() {
        nextEndDate = today();
    }

    /**
     * With no day loaded yet the end date stays as it is.
     */
    public void loadMore(int days) {
        // An empty list has no last day to count back from.
        if (list.size() == 0) {
            return;
        }
        // The pattern must match the date strings the days carry, or parse() throws and the end
        // date is kept.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            // The last entry is the oldest day, since pages are appended newest first. If it falls
            // on the 10th of a month and days is 7, the end date becomes the 3rd. Calendar rolls
            // back into the previous month when the count crosses the month start.
            calendar.setTime(format.parse(list.get(list.size() - 1).getDate()));
            calendar.add(Calendar.DAY_OF_MONTH, -days);
            nextEndDate = format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getNextEndDate() {
        return nextEndDate;
    }

    public ArrayList<DayBean> getList() {
        return list;
    }

    /**
     * Appends the days of one page after the ones already loaded.
     */
    public void addList(ArrayList<DayBean> days) {
        // Days are appended in the order given, so each page must arrive newest first to keep the
        // last entry the oldest.
        list.addAll(days);
    }

    /**
     * Uses the device clock and default time zone.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * One day: its date, the sum of its top-ups and the top-ups themselves.
     */
    public static class DayBean {
        /**
         * date must be yyyy-MM-dd text for loadMore() to count from it; details starts empty,
         * never null.
         */
        private String date, total_money;
        private ArrayList<ListBean> details;

        public DayBean() {
            date = "";
            total_money = "";
            details = new ArrayList<>();
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public ArrayList<ListBean> getDetails() {
            return details;
        }

        public void setDetails(ArrayList<ListBean> details) {
            this.details = details;
        }
    }

    /**
     * One top-up. All fields start as "".
     */
    public static class ListBean {
        private String time, dev_name, money, state_desc;

        public ListBean() {
            time = "";
            dev_name = "";
            money = "";
            state_desc = "";
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDev_name() {
            return dev_name;
        }

        public void setDev_name(String dev_name) {
            this.dev_name = dev_name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getState_desc() {
            return state_desc;
        }

        public void setState_desc(String state_desc) {
            this.state_desc = state_desc;
        }
    }
}
