/*
 * Shows the card's water top-ups from the shared AddWaterBean_UseWaterEquipment, one row per entry
 * with device name, amount, time and the last state text received. The adapter keeps no copy:
 * every count and row comes straight from the bean's list. After each poll updates the bean,
 * refreshView must be called so the rows are redrawn with the new states.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.AddWaterBean_UseWaterEquipment;

/**
 * List of today's water top-ups of the card with the state of each machine, from the last poll.
 */
public class AddWaterAdapter_useDevList extends BaseAdapter {

    private Context mContext;

    public AddWaterAdapter_useDevList(Context context) {
        mContext = context;
    }

    public void refreshView() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return AddWaterBean_UseWaterEquipment.instance().getList().size();
    }

    @Override
    public Object getItem(int position) {
        return AddWaterBean_UseWaterEquipment.instance().getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A row is inflated only when no recycled view is given; its four text views are looked up
        // once and kept in the ViewHolder tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_water_add_water_item_use, null);
            vh.tv_name = (TextView) convertView.findViewById(R.id.water_use_item_tv_name);
            vh.tv_money = (TextView) convertView.findViewById(R.id.water_use_item_tv_money);
            vh.tv_time = (TextView) convertView.findViewById(R.id.water_use_item_tv_time);
            vh.tv_state = (TextView) convertView.findViewById(R.id.water_use_item_tv_state);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // All four fields are rewritten on every bind, because a recycled row still shows another
        // entry's values.
        AddWaterBean_UseWaterEquipment.ListBean bean = AddWaterBean_UseWaterEquipment.instance().getList().get(position);
        vh.tv_name.setText(bean.getDev_name());
        vh.tv_money.setText(bean.getMoney() + " 元");
        vh.tv_time.setText(bean.getTime());
        vh.tv_state.setText(bean.getState_desc());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_money;
        private TextView tv_time;
        private TextView tv_state;
    }
}
