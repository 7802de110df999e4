/*
 * Drives a list of top-up amounts from the shared ReChargeBean_optionList instance. refreshView()
 * copies that bean's details into the adapter's own list and asks the attached view to redraw.
 * getView() then shows each entry's money followed by 元. Rows are reused through a ViewHolder kept
 * in the row view's tag.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.ReChargeBean_optionList;

import java.util.ArrayList;

/**
 * 转入金额选项的格子, drawn from ReChargeBean_optionList in the same order as the bean's list.
 */
public class ReChargeAdapter_doReCharge extends BaseAdapter {

    private Context mContext;
    private ArrayList<ReChargeBean_optionList.DetailsBean> mAl = new ArrayList<>();

    public ReChargeAdapter_doReCharge(Context context) {
        mContext = context;
    }

    /**
     * Call this only after the shared bean is filled: mAl starts empty, so until then the view
     * shows nothing. Because the entries are copied, later changes to the bean appear only after
     * the next call.
     */
    public void refreshView() {
        mAl.clear();
        mAl.addAll(ReChargeBean_optionList.instance().getDetails());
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
        ViewHolder vh;
        View v;
        // A row is inflated only when no recycled view is offered; a recycled view already holds
        // its ViewHolder in its tag, so the findViewById lookups are skipped.
        if (null == convertView) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_recharge_dorecharge_item, null);
            vh.tv_money = (TextView) v.findViewById(R.id.recharge_dorecharge_item_tv_money);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (ViewHolder) convertView.getTag();
        }
        // The text is the bean's money string with 元 appended, so "50" shows as "50元".
        vh.tv_money.setText(mAl.get(position).getMoney() + "元");
        return v;
    }

    class ViewHolder {
        private TextView tv_money;
    }
}
