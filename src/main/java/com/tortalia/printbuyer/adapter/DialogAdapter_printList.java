/*
 * Supplies the printer names from PrintBean_printList to a dialog list, one text row per printer.
 * The printer list is fetched once, when the field is set as the adapter is made, and the adapter
 * has no refresh method of its own.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.PrintBean_printList;

import java.util.ArrayList;

/**
 * 打印机列表 (PrintBean_printList), 供 PrintListDialog 选择
 */
public class DialogAdapter_printList extends BaseAdapter {

    private Context mContext;
    private ArrayList<PrintBean_printList.PrinterBean> mAl = PrintBean_printList.instance().getPrinter();

    public DialogAdapter_printList(Context context) {
        mContext = context;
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
        View v = convertView;
        // A row is inflated only when none is recycled. No holder is kept, so the name view is
        // looked up again on every bind.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.dialog_printlist_item, null);
        }
        ((TextView) v.findViewById(R.id.dialog_printlist_item_tv_name)).setText(mAl.get(position).getPrint_name());
        return v;
    }
}
