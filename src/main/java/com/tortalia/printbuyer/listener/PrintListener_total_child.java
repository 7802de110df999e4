/*
 * Opens a trade's detail screen when a trade row under a day is tapped. The day is taken from the
 * list's own adapter and the trade by child position.
 */
package com.tortalia.printbuyer.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.tortalia.printbuyer.activity.PrintActivity_eachOrder;
import com.tortalia.printbuyer.bean.PrintBean_day_consume;

/**
 * 日交易清单的交易点击: 跳转到 PrintActivity_eachOrder (交易详情)
 */
public class PrintListener_total_child implements ExpandableListView.OnChildClickListener {
    private Context mContext;

    public PrintListener_total_child(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group must be a PrintBean_day_consume; any other adapter data makes this cast throw.
        PrintBean_day_consume day = (PrintBean_day_consume) parent.getExpandableListAdapter().getGroup(groupPosition);
        PrintBean_day_consume.DealInfoBean deal = day.getDeal_info().get(childPosition);
        Intent intent = new Intent();
        intent.putExtra("oid", deal.getDeal_no());
        // The day's query start date goes along with the deal number; type "consume" marks the
        // order kind.
        intent.putExtra("date", day.getQuery_begin());
        intent.putExtra("type", "consume");
        intent.setClass(mContext, PrintActivity_eachOrder.class);
        mContext.startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
