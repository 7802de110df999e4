/*
 * Orders one day's deals by deal_time, newest first.
 */
package com.tortalia.printbuyer.comparator;

import com.tortalia.printbuyer.bean.PrintBean_day_consume;

import java.util.Comparator;

/**
 * 一天的交易按时间排序, 最新的在前 (deal_time "yyyy-MM-dd HH:mm:ss")
 */
public class PrintComparator_day_consume implements Comparator<PrintBean_day_consume.DealInfoBean> {
    @Override
    public int compare(PrintBean_day_consume.DealInfoBean o1, PrintBean_day_consume.DealInfoBean o2) {
        // Arguments are swapped for descending order; plain string comparison works because the
        // fixed-width format sorts like the time, e.g. "2020-01-02 08:00:00" comes before
        // "2020-01-01 23:59:59".
        return o2.getDeal_time().compareTo(o1.getDeal_time());
    }
}
