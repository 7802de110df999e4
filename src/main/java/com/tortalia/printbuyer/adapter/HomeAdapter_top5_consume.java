/*
 * List adapter for at most five of today's deals. refreshView looks up the day's entry in
 * PrintBean_allDay_consume using DataUtil.getYDM(), copies its deal list, drops everything past
 * index 4 and notifies the list. getView binds each row's weight, deal number and money through a
 * ViewHolder cached in the row's tag. The list stays empty until refreshView is called.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.PrintBean_allDay_consume;
import com.tortalia.printbuyer.bean.PrintBean_day_consume;
import com.tortalia.printbuyer.utils.DataUtil;

import java.util.ArrayList;

/**
 * 当天的前5条成交信息，数据从allDay里面获取
 */
public class HomeAdapter_top5_consume extends BaseAdapter {

    private ArrayList<PrintBean_day_consume.DealInfoBean> mAl =
            new ArrayList<PrintBean_day_consume.DealInfoBean>();

    private Context mContext;

    public HomeAdapter_top5_consume(Context context) {
        mContext = context;
    }

    public void refreshView() {
        // Clearing first keeps repeated refreshes from stacking copies; if no entry exists for
        // today, the list is left empty.
        mAl.clear();
        PrintBean_day_consume printBean_day_consume =
                PrintBean_allDay_consume.instance().getDataOfDate(DataUtil.getYDM());

        if (printBean_day_consume != null) {
            mAl.addAll(printBean_day_consume.getDeal_info());
        }

        // Walking backwards means each removal never shifts an index still to be checked; with 8
        // deals, indices 7, 6 and 5 are removed, leaving 0 to 4.
        for (int i = mAl.size() - 1; i >= 0; i--) {
            if (i < 0 || i > 4) {
                mAl.remove(i);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View view = convertView;
        // A fresh row is inflated and its three text views looked up once; recycled rows reuse the
        // holder stored in the tag.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_home_lv_item_consume, null);


            vh.tv_weight = (TextView) view.findViewById(R.id.home_item_01_weight);
            vh.tv_orderid = (TextView) view.findViewById(R.id.home_item_01_orderid);
            vh.tv_stl_money = (TextView) view.findViewById(R.id.home_item_01_money);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Weight gets a fixed label prefix and money a fixed unit suffix; the deal number is shown
        // as is.
        vh.tv_weight.setText("净重: " + mAl.get(position).getDeal_weight());
        vh.tv_orderid.setText(mAl.get(position).getDeal_no());
        vh.tv_stl_money.setText(mAl.get(position).getDeal_money() + "元");

        return view;
    }

    class ViewHolder {
        private TextView tv_weight;
        private TextView tv_orderid;
        private TextView tv_stl_money;
    }
}
