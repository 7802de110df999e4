/*
 * Backs an expandable list of water top-up records from the shared AddWaterBean_record. Each group
 * is one day, showing its date and total, and its children are that day's top-ups with time,
 * device name, amount and state text. Every count and row is read from the bean's list on each
 * call, so there is no local copy to keep in step. After the bean gains or loses days, refreshView
 * has to be called. The rows are display only, because no child can be selected.
 */
package com.tortalia.printbuyer.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.AddWaterBean_record;

/**
 * Water top-up records: one group per day with its total, the top-ups of that day as children.
 * Reads the shared bean on every call, so refreshView shows pages loaded since.
 */
public class AddWaterAdapter_record extends BaseExpandableListAdapter {

    /**
     * Only used to get the inflater for group and child rows.
     */
    private Context mContext;

    /**
     * Takes the screen's handler and activity as the screen passes them; the rows need neither,
     * since they have nothing to click.
     */
    public AddWaterAdapter_record(Context context, Handler handler, Activity activity) {
        mContext = context;
    }

    public void refreshView() {
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return AddWaterBean_record.instance().getList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A day whose details list is empty still shows as a group, but it expands to nothing.
        return AddWaterBean_record.instance().getList().get(groupPosition).getDetails().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return AddWaterBean_record.instance().getList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return AddWaterBean_record.instance().getList().get(groupPosition).getDetails().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: after a reload, the
        // same id can name a different record.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and convertView is not reused here.
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_water_record_item_group, null);
        TextView tv_date = (TextView) v.findViewById(R.id.water_record_item_tv_date);
        TextView tv_total = (TextView) v.findViewById(R.id.water_record_item_tv_total);
        AddWaterBean_record.DayBean day = AddWaterBean_record.instance().getList().get(groupPosition);
        tv_date.setText(day.getDate());
        // For example, a day total of 35 is shown as "合计 : 35 元".
        tv_total.setText("合计 : " + day.getTotal_money() + " 元");
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_water_record_item_child, null);
        TextView tv_time = (TextView) v.findViewById(R.id.water_record_item_tv_time);
        TextView tv_name = (TextView) v.findViewById(R.id.water_record_item_tv_name);
        TextView tv_money = (TextView) v.findViewById(R.id.water_record_item_tv_money);
        TextView tv_state = (TextView) v.findViewById(R.id.water_record_item_tv_state);
        // Both indexes come from the list view and are valid for the bean as it stood at the last
        // notifyDataSetChanged.
        AddWaterBean_record.ListBean bean = AddWaterBean_record.instance().getList().get(groupPosition).getDetails().get(childPosition);
        tv_time.setText(bean.getTime());
        tv_name.setText(bean.getDev_name());
        tv_money.setText(bean.getMoney() + " 元");
        tv_state.setText(bean.getState_desc());
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child can be selected, so tapping a top-up row does nothing.
        return false;
    }
}
