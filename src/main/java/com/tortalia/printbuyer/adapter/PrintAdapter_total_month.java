/*
 * Lists a month's trades day by day from PrintBean_month: date, deal count, total weight and
 * money. The rows come from the snapshot mAl, which stays empty until refreshView copies the
 * bean's day list into it. Nothing shows until refreshView is called after the bean has been
 * loaded.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.PrintBean_month;

import java.util.ArrayList;

/**
 * 交易汇总-月: 本月每天一行 (PrintBean_month)
 */
public class PrintAdapter_total_month extends BaseAdapter {

    private Context mContext;
    private ArrayList<PrintBean_month.DayInfoBean> mAl = new ArrayList<>();

    public PrintAdapter_total_month(Context context) {
        mContext = context;
    }

    public void refreshView() {
        // Clearing first lets a new month's load replace the days instead of adding to them.
        mAl.clear();
        mAl.addAll(PrintBean_month.instance().getDay_info());
        notifyDataSetChanged();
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
        // A row is inflated only when none is recycled. Every bind rewrites all four texts, so old
        // values never remain.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_print_total_month_item, null);
        }
        PrintBean_month.DayInfoBean bean = mAl.get(position);
        ((TextView) v.findViewById(R.id.print_total_month_item_tv_date)).setText(bean.getDate());
        ((TextView) v.findViewById(R.id.print_total_month_item_tv_num)).setText("共 " + bean.getDeal_num() + " 单");
        ((TextView) v.findViewById(R.id.print_total_month_item_tv_weight)).setText("总重 : " + bean.getTotal_weight());
        ((TextView) v.findViewById(R.id.print_total_month_item_tv_money)).setText(bean.getTotal_money() + " 元");
        return v;
    }
}
