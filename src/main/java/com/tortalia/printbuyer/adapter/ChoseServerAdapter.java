/*
 * Backs a picker of the markets for a phone number, showing each market's name from
 * ChoseServerBean. The bean's list is copied once, in the constructor, so the bean must be filled
 * before the adapter is built. Later changes to the bean are not seen, and there is no refresh
 * method.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.ChoseServerBean;

import java.util.ArrayList;

/**
 * Lists the markets of a phone by name, taken from a snapshot of the shared bean list.
 */
public class ChoseServerAdapter extends BaseAdapter {

    private ArrayList<ChoseServerBean.ListBean> mAl = new ArrayList<>();
    private Context mContext;

    public ChoseServerAdapter(Context context) {
        mContext = context;
        // This copies the list's references at construction time; an empty bean list gives an
        // empty picker.
        mAl.addAll(ChoseServerBean.instance().getList());
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View v;
        // A row is inflated only when none is recycled; recycled rows keep their name view in the
        // ViewHolder tag.
        if (null == convertView) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_login_item_server, null);
            vh.tv_name = (TextView) v.findViewById(R.id.login_item_server_name);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_name.setText(mAl.get(position).getMarket_name());
        return v;
    }

    class ViewHolder {
        private TextView tv_name;
    }
}
