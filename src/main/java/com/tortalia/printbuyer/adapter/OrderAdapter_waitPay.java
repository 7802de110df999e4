/*
 * Shows the deals waiting for payment, taken from the PrintBean_day_dPay singleton, one row per
 * deal with the time, unpaid amount, scale number and payer name. The constructor loads nothing,
 * so the list is empty until refreshView copies the singleton's deal list in and redraws.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.PrintBean_day_dPay;

import java.util.ArrayList;

public class OrderAdapter_waitPay extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty and is filled only by refreshView.
     */
    private ArrayList<PrintBean_day_dPay.DealListBean> mAl = new ArrayList<>();

    public OrderAdapter_waitPay(Context context) {
        mContext = context;
    }

    /**
     * Clears the local list first so repeated calls never stack the same deals twice.
     */
    public void refreshView() {
        mAl.clear();
        mAl.addAll(PrintBean_day_dPay.instance().getDeal_list());
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; getItem returns null, and getItemId returns the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        View v = null;
        // Inflates a row and caches its four TextViews in a holder only when no recycled view is
        // given.
        if (null == convertView) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_home_lv_item_dpay, null);
            vh.tv_name = (TextView) v.findViewById(R.id.home_lv_item_dpay_name);
            vh.tv_weight_id = (TextView) v.findViewById(R.id.home_lv_item_dpay_weight_id);
            vh.tv_money = (TextView) v.findViewById(R.id.home_lv_item_dpay_money);
            vh.tv_time = (TextView) v.findViewById(R.id.home_lv_item_dpay_time);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_time.setText(mAl.get(position).getDeal_time());
        // The amount is wrapped in a label prefix and a currency suffix; a deal money of "12.5"
        // shows as "待付: 12.5元".
        vh.tv_money.setText("待付: " + mAl.get(position).getDeal_money() + "元");
        // Shows the deal's cheng_no after a label prefix.
        vh.tv_weight_id.setText("秤头号: " + mAl.get(position).getCheng_no());
        vh.tv_name.setText(mAl.get(position).getDeal_user_name());
        return v;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_weight_id;
        private TextView tv_money;
        private TextView tv_time;
    }
}
