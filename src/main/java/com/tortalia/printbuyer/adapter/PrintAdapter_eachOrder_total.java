/*
 * Lists one order's subtotals by product from the total info in PrintBean_eachOrder: name, total
 * weight and money. Like the order rows, its list is fetched once when the adapter is built, and
 * the adapter has no refresh method.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.PrintBean_eachOrder;

import java.util.ArrayList;

/**
 * 单笔交易按商品的小计 (PrintBean_eachOrder.total_info)
 */
public class PrintAdapter_eachOrder_total extends BaseAdapter {

    private Context mContext;
    private ArrayList<PrintBean_eachOrder.TotalInfoBean> mAl = PrintBean_eachOrder.instance().getTotal_info();

    public PrintAdapter_eachOrder_total(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        return mAl.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only a missing convertView leads to inflating; no holder is cached, so the views are
        // found again on each bind.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_print_each_order_item_total, null);
        }
        // Each bind overwrites all three texts, so a recycled row never keeps another product's
        // values.
        PrintBean_eachOrder.TotalInfoBean bean = mAl.get(position);
        ((TextView) v.findViewById(R.id.print_each_order_item_total_tv_pname)).setText(bean.getPname());
        ((TextView) v.findViewById(R.id.print_each_order_item_total_tv_weight)).setText("总重 " + bean.getWeight());
        ((TextView) v.findViewById(R.id.print_each_order_item_total_tv_money)).setText("小计 " + bean.getMoney() + "元");
        return v;
    }
}
