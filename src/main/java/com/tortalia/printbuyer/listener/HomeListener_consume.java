/*
 * Opens the order detail screen for a tapped row of the consumption list. The row position indexes
 * the deal list held in the shared PrintBean_day_consume, so that list must be in the same order
 * as the adapter rows.
 */
package com.tortalia.printbuyer.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortalia.printbuyer.activity.PrintActivity_eachOrder;
import com.tortalia.printbuyer.bean.PrintBean_day_consume;

/**
 * 订单Item监听器
 * 点击Item：跳转到PrintActivity_eachOrder
 */

public class HomeListener_consume implements AdapterView.OnItemClickListener {
    private Context mContext;
    public HomeListener_consume(Context context){ this.mContext = context; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrintBean_day_consume dayBillBean = PrintBean_day_consume.instance();
        //获取订单信息
        PrintBean_day_consume.DealInfoBean deal = dayBillBean.getDeal_info().get(position);
        //跳转
        Intent intent = new Intent();
        // The intent carries the deal number, the bean's query begin date and the fixed type
        // "consume" for PrintActivity_eachOrder to read.
        intent.putExtra("oid", deal.getDeal_no());
        intent.putExtra("date", dayBillBean.getQuery_begin());
        intent.putExtra("type", "consume");
        intent.setClass(mContext, PrintActivity_eachOrder.class);
        mContext.startActivity(intent);
    }
}
