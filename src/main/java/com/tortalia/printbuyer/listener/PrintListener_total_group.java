/*
 * Handles taps on a day header of the trade list. In print mode a tap flips the day's selected
 * flag and copies the new flag onto every trade of that day. It also adds or removes the group
 * position in mAl_select and posts mRefreshCode so the screen redraws. Outside print mode the tap
 * changes nothing.
 */
package com.tortalia.printbuyer.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.tortalia.printbuyer.activity.PrintActivity_total;
import com.tortalia.printbuyer.adapter.PrintAdapter_total_day;
import com.tortalia.printbuyer.bean.PrintBean_day_consume;
import com.tortalia.printbuyer.utils.HandlerUtils;

import java.util.ArrayList;

/**
 * 日交易清单的日子点击: 打印模式下选中或取消这一天(连同当天的交易), 记在 mAl_select 里;
 * 组总是展开, 所以点击不收起.
 */
public class PrintListener_total_group implements ExpandableListView.OnGroupClickListener {
    private Context mContext;
    private Handler mHandler;
    private int mRefreshCode;
    private PrintAdapter_total_day mAdapter;
    /**
     * The caller's own list, kept by reference, so additions and removals here are visible to
     * whoever passed it in.
     */
    private ArrayList<Integer> mAl_select;

    public PrintListener_total_group(Context context, Handler handler, int refreshCode, PrintAdapter_total_day adapter, ArrayList<Integer> al_select) {
        mContext = context;
        mHandler = handler;
        mRefreshCode = refreshCode;
        mAdapter = adapter;
        mAl_select = al_select;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (PrintActivity_total.inPrintMode) {
            PrintBean_day_consume day = (PrintBean_day_consume) mAdapter.getGroup(groupPosition);
            boolean selected = !day.isSelected();
            day.setSelected(selected);
            for (int i = 0; i < day.getDeal_info().size(); i++)
                day.getDeal_info().get(i).setSelected(selected);
            if (selected)
                mAl_select.add(groupPosition);
            else
                mAl_select.remove((Integer) groupPosition);
            HandlerUtils.sendMessage(mHandler, mRefreshCode, "");
        }
        // True is returned even outside print mode.
        return true;
    }
}
