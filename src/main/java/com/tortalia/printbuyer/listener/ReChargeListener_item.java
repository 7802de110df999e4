/*
 * Starts the day summary screen for the tapped day of the month summary. The day is taken from the
 * PrintBean_month singleton by row position.
 */
package com.tortalia.printbuyer.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortalia.printbuyer.activity.PrintActivity_total_dayOrMonth;
import com.tortalia.printbuyer.bean.PrintBean_month;

/**
 * 交易汇总-月的行点击: 这一天的交易汇总 (PrintActivity_total_dayOrMonth, 类型 "1")
 */
public class ReChargeListener_item implements AdapterView.OnItemClickListener {
    private Context mContext;

    public ReChargeListener_item(Context context) {
        this.mContext = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes getDay_info() directly, so the rows must match that list one for one,
        // with no headers.
        PrintBean_month.DayInfoBean day = PrintBean_month.instance().getDay_info().get(position);
        Intent intent = new Intent();
        intent.putExtra("date", day.getDate());
        // date names the day whose summary the shared day-or-month screen shows.
        intent.putExtra("type", "1");
        intent.setClass(mContext, PrintActivity_total_dayOrMonth.class);
        mContext.startActivity(intent);
    }
}
