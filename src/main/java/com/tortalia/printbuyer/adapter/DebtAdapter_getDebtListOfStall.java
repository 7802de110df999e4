/*
 * Lists one stall's orders from DebtBean_getDebtListOfStall. Each order is a check box with its id
 * and date, plus its amount, repaid and remaining money. The rows come from the snapshot mAl,
 * which refreshView reloads from the bean while also clearing every choice. Ticking a box writes
 * into mChecked, keyed by order id, and getCheckedOrderIds turns that set into the comma-separated
 * id string.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.DebtBean_getDebtListOfStall;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The orders of one stall from DebtBean_getDebtListOfStall, each with a box to choose it for the
 * repayment. A refresh drops the choice.
 */
public class DebtAdapter_getDebtListOfStall extends BaseAdapter {

    private Context mContext;
    private ArrayList<DebtBean_getDebtListOfStall.ListBean> mAl = new ArrayList<>();
    /**
     * Holds the chosen order ids. Because it is keyed by id and not by position, a choice stays
     * with its order when rows are recycled; two orders with the same id would share one state.
     */
    private HashSet<String> mChecked = new HashSet<>();

    public DebtAdapter_getDebtListOfStall(Context context) {
        mContext = context;
    }

    public void refreshView() {
        mAl.clear();
        mAl.addAll(DebtBean_getDebtListOfStall.instance().getList());
        // Choices belong to the orders of the last load, so they are dropped together with them.
        mChecked.clear();
        this.notifyDataSetChanged();
    }

    /**
     * The chosen order ids in list order, separated by commas; "" when none is chosen.
     */
    public String getCheckedOrderIds() {
        StringBuilder sb = new StringBuilder();
        // Walking mAl instead of the set gives list order. For example, with rows 7, 12 and 30,
        // where 30 and then 7 are ticked, the result is "7,30".
        for (DebtBean_getDebtListOfStall.ListBean bean : mAl) {
            if (mChecked.contains(bean.getOrder_id())) {
                sb.append(sb.length() == 0 ? "" : ",").append(bean.getOrder_id());
            }
        }
        return sb.toString();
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
        if (null == convertView) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_debt_stall_list_item, null);
            vh.cb = (CheckBox) v.findViewById(R.id.debt_stall_list_item_cb);
            vh.tv_money = (TextView) v.findViewById(R.id.debt_stall_list_item_tv_money);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (ViewHolder) convertView.getTag();
        }
        final DebtBean_getDebtListOfStall.ListBean bean = mAl.get(position);
        vh.cb.setText("订单: " + bean.getOrder_id() + "    " + bean.getOrder_date());
        // The box state comes from mChecked, so a recycled box shows this order's choice and not
        // the choice of the row it showed before.
        vh.cb.setChecked(mChecked.contains(bean.getOrder_id()));
        // A new listener is set on every bind so that it captures this row's bean; keeping the old
        // listener would tick the order the view showed earlier.
        vh.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    mChecked.add(bean.getOrder_id());
                } else {
                    mChecked.remove(bean.getOrder_id());
                }
            }
        });
        vh.tv_money.setText("金额: " + bean.getOrder_money() + "元  已还: " + bean.getRepayment_debt_money()
                + "元  剩余: " + bean.getSurplus_debt_money() + "元");
        return v;
    }

    class ViewHolder {
        private CheckBox cb;
        private TextView tv_money;
    }
}
