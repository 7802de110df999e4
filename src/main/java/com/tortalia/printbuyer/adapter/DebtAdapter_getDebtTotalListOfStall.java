/*
 * Shows a debt summary for each stall from DebtBean_getDebtTotalListOfStall: the stall name with
 * its order count, then total debt, repaid and remaining money. The rows read the snapshot mAl,
 * which stays empty until refreshView copies the bean's list into it. refreshView therefore has to
 * follow each load for the list to match the bean.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.DebtBean_getDebtTotalListOfStall;

import java.util.ArrayList;

/**
 * One row per stall of DebtBean_getDebtTotalListOfStall: total, repaid and left debt, order count.
 */
public class DebtAdapter_getDebtTotalListOfStall extends BaseAdapter {

    private Context mContext;
    private ArrayList<DebtBean_getDebtTotalListOfStall.ListBean> mAl = new ArrayList<>();

    public DebtAdapter_getDebtTotalListOfStall(Context context) {
        mContext = context;
    }

    public void refreshView() {
        // Clearing first makes a reload replace the rows instead of appending to them.
        mAl.clear();
        mAl.addAll(DebtBean_getDebtTotalListOfStall.instance().getList());
        this.notifyDataSetChanged();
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
        ViewHolder vh = null;
        View v = null;
        // A new row is inflated, and its two text views cached, only when there is nothing to
        // recycle.
        if (null == convertView) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_debt_total_list_item, null);
            vh.tv_name = (TextView) v.findViewById(R.id.debt_total_list_item_tv_name);
            vh.tv_money = (TextView) v.findViewById(R.id.debt_total_list_item_tv_money);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (ViewHolder) convertView.getTag();
        }
        DebtBean_getDebtTotalListOfStall.ListBean bean = mAl.get(position);
        // For example, a stall with 3 orders shows its name followed by "订单: 3笔".
        vh.tv_name.setText(bean.getStall_name() + "    订单: " + bean.getOrder_count() + "笔");
        vh.tv_money.setText("欠款: " + bean.getTotal_debt_money() + "元  已还: " + bean.getRepayment_debt_money()
                + "元  剩余: " + bean.getSurplus_debt_money() + "元");
        return v;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_money;
    }
}
