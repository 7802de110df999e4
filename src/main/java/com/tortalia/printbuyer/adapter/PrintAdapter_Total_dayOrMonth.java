/*
 * Shows the day or month totals from the PrintBean_total_dayOrMonth singleton, one row per product
 * with name, weight, state, subtotal and price. Under each row it adds one child line for every
 * entry in that product's p_info list. The adapter takes the list once, when it is created, and
 * has no refresh method, so the rows follow whatever that list holds when the widget asks for
 * them.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.PrintBean_total_dayOrMonth;
import com.tortalia.printbuyer.utils.XHXUtils;

import java.util.ArrayList;

public class PrintAdapter_Total_dayOrMonth extends BaseAdapter {

    private Context mContext;
    /**
     * Set from getDeal_info() when the adapter is created and never reassigned afterwards.
     */
    private ArrayList<PrintBean_total_dayOrMonth.DealInfoBean> mAl = PrintBean_total_dayOrMonth.instance().getDeal_info();

    public PrintAdapter_Total_dayOrMonth(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null, and getItemId returns the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, with convertView ignored. This matters because
        // child lines are appended to ll_son: a reused row would keep the children added for an
        // earlier position.
        ViewHolder vh = new ViewHolder();
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_print_totalday_item, null);
        vh.tv_name = (TextView) v.findViewById(R.id.print_total_item_tv_name);
        vh.tv_weight = (TextView) v.findViewById(R.id.print_total_item_tv_weight);
        vh.tv_avg = (TextView) v.findViewById(R.id.print_total_item_tv_avg);
        vh.tv_sta = (TextView) v.findViewById(R.id.print_total_item_tv_sta);
        vh.tv_subTotal = (TextView) v.findViewById(R.id.print_total_item_tv_subtotal);
        LinearLayout ll_son = (LinearLayout) v.findViewById(R.id.print_total_item_ll_son);

        v.setTag(vh);
        PrintBean_total_dayOrMonth.DealInfoBean bean = mAl.get(position);
        vh.tv_name.setText(bean.getPname());
        vh.tv_weight.setText(bean.getT_weight());
        // The state shown is the text XHXUtils.getStrProName returns for the bean's pstate, not
        // the raw value.
        vh.tv_sta.setText(XHXUtils.getStrProName(bean.getPstate()));
        vh.tv_subTotal.setText(bean.getT_subtotal());
        // The average column shows t_price as given.
        vh.tv_avg.setText(bean.getT_price());
        // The child container is hidden by default and shown only when the product has at least
        // one p_info entry.
        ll_son.setVisibility(View.GONE);
        // Calls size() on the list from getP_info() without a null check, so an empty list keeps
        // the container hidden.
        if (0 != bean.getP_info().size()){
            ll_son.setVisibility(View.VISIBLE);
            // Each p_info entry adds one child line. For example, two entries with deal_num 3 and
            // 5 give two lines, "共 3 单" and "共 5 单", each with its own price and weight.
            for (int i=0;i<bean.getP_info().size();i++){
                PrintBean_total_dayOrMonth.DealInfoBean.P_Info info = bean.getP_info().get(i);
                View v1 = LayoutInflater.from(mContext).inflate(R.layout.activity_print_totalday_item_son, null);
                TextView tv_count = (TextView) v1.findViewById(R.id.print_total_day_item_son_tv_count);
                TextView tv_price = (TextView) v1.findViewById(R.id.print_total_day_item_son_tv_price);
                TextView tv_total_weight = (TextView) v1.findViewById(R.id.print_total_day_item_son_tv_total_weight);
                tv_count.setText("共 "+info.getDeal_num()+" 单");
                tv_price.setText("单价 : "+info.getPrice());
                tv_total_weight.setText("总重 : "+info.getWeight());
                // Child lines are appended in p_info order, so they show in the same order as the
                // list.
                ll_son.addView(v1);
            }
        }
        return v;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_weight;
        private TextView tv_avg;
        private TextView tv_sta;
        private TextView tv_subTotal;
    }
}
