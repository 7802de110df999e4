/*
 * Backs the daily trade list. Each group is one day from PrintBean_allDay_consume with its date,
 * deal count, total weight and money, and its children are that day's deals. Groups and children
 * read the snapshot mAl, which refreshView reloads. Two outside states control the drawing: the
 * static PrintActivity_total.inPrintMode decides whether a group shows its selection icon, and the
 * selected flag on each day or deal picks that icon or the deal row's background. After either of
 * these changes, refreshView or notifyDataSetChanged must run for the rows to redraw.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.activity.PrintActivity_total;
import com.tortalia.printbuyer.bean.PrintBean_allDay_consume;
import com.tortalia.printbuyer.bean.PrintBean_day_consume;

import java.util.ArrayList;

/**
 * 日交易清单: 每天一组 (PrintBean_allDay_consume), 组内是当天的交易; 打印模式下显示选择框
 */
public class PrintAdapter_total_day extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * addAll copies references only, so these day beans and their deal lists are the same objects
     * the shared list holds, and selection flags set on them show up here.
     */
    private ArrayList<PrintBean_day_consume> mAl = new ArrayList<>();

    public PrintAdapter_total_day(Context context) {
        mContext = context;
    }

    public void refreshView() {
        mAl.clear();
        mAl.addAll(PrintBean_allDay_consume.instance().getmTm_allDay());
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mAl.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A day with no deals is still listed as a group, with nothing to expand.
        return mAl.get(groupPosition).getDeal_info().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mAl.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mAl.get(groupPosition).getDeal_info().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_print_total_day_group, null);
        }
        TextView tv_date = (TextView) v.findViewById(R.id.print_total_day_group_tv_date);
        TextView tv_info = (TextView) v.findViewById(R.id.print_total_day_group_tv_info);
        ImageView iv_select = (ImageView) v.findViewById(R.id.print_total_day_group_iv_select);
        PrintBean_day_consume bean = mAl.get(groupPosition);
        String begin = bean.getQuery_begin();
        // Only the first 10 characters of the begin time are kept. A 19-character value loses its
        // last 9 characters, and a value of 10 characters or fewer is shown whole.
        tv_date.setText(begin.length() > 10 ? begin.substring(0, 10) : begin);
        tv_info.setText("共 " + bean.getDeal_num() + " 单  总重 " + bean.getTotal_weight() + "  " + bean.getTotal_money() + " 元");
        // The icon's visibility is set in both branches, because a recycled group view may come
        // from the other mode.
        if (PrintActivity_total.inPrintMode) {
            iv_select.setVisibility(View.VISIBLE);
            iv_select.setImageResource(bean.isSelected() ? R.mipmap.selected_true : R.mipmap.selected_false);
        } else {
            iv_select.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_home_lv_item_consume, null);
        }
        TextView tv_orderid = (TextView) v.findViewById(R.id.home_item_01_orderid);
        TextView tv_weight = (TextView) v.findViewById(R.id.home_item_01_weight);
        TextView tv_money = (TextView) v.findViewById(R.id.home_item_01_money);
        TextView tv_state = (TextView) v.findViewById(R.id.home_item_01_state);
        PrintBean_day_consume.DealInfoBean bean = mAl.get(groupPosition).getDeal_info().get(childPosition);
        tv_orderid.setText(bean.getDeal_no());
        tv_weight.setText("净重: " + bean.getDeal_weight());
        tv_money.setText(bean.getDeal_money() + "元");
        // is_debt: 0 余额, 1 欠款, 2 现金
        if ("0".equals(bean.getIs_debt())) {
            tv_state.setText("余额");
        } else if ("1".equals(bean.getIs_debt())) {
            tv_state.setText("欠款");
        } else if ("2".equals(bean.getIs_debt())) {
            tv_state.setText("现金");
        } else {
            // Unknown codes, null included, clear the state text instead of leaving behind the
            // text of a recycled row.
            tv_state.setText("");
        }
        // Both outcomes set a color, so a recycled row that was selected turns white again.
        v.setBackgroundColor(bean.isSelected() ? Color.parseColor("#DDEEFF") : Color.WHITE);
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so taps on a deal reach the list's child-click handling.
        return true;
    }
}
