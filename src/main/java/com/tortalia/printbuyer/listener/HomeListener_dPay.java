/*
 * Opens the detail screen of the tapped unpaid order. The order is read from the
 * PrintBean_day_dPay singleton by list position.
 */
package com.tortalia.printbuyer.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortalia.printbuyer.activity.PrintActivity_eachOrder;
import com.tortalia.printbuyer.bean.PrintBean_day_dPay;

/**
 * 待付订单Item监听器
 * 点击Item：跳转到PrintActivity_eachOrder (待付详情)
 */

public class HomeListener_dPay implements AdapterView.OnItemClickListener {
    private Context mContext;
    public HomeListener_dPay(Context context){ this.mContext = context; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the bean's deal list directly. The list on screen must be that list, in
        // the same order and with no header rows, or the wrong deal or an
        // IndexOutOfBoundsException results.
        PrintBean_day_dPay dPayBean = PrintBean_day_dPay.instance();
        //获取订单信息
        PrintBean_day_dPay.DealListBean deal = dPayBean.getDeal_list().get(position);
        //跳转
        Intent intent = new Intent();
        intent.putExtra("oid", deal.getDeal_no());
        // The date passed on is the query's start date, not the deal's own date; type "dPay" marks
        // the order kind for the receiving screen.
        intent.putExtra("date", dPayBean.getQuery_begin());
        intent.putExtra("type", "dPay");
        intent.setClass(mContext, PrintActivity_eachOrder.class);
        mContext.startActivity(intent);
    }
}
