/*
 * Lists the cards bound to a phone number, taken from the LoginBean_phoneBindCardList singleton,
 * as one text row per card showing its name and code. The constructor loads the rows at once, and
 * refreshView reloads them after the singleton's list changes.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.LoginBean_phoneBindCardList;

import java.util.ArrayList;

public class LoginAdapter_phoneBindCardList extends BaseAdapter {

    private ArrayList<LoginBean_phoneBindCardList.ListBean> mAl = new ArrayList<>();
    private Context mContext;

    public LoginAdapter_phoneBindCardList(Context context) {
        mContext = context;
        mAl.clear();
        // Filling the list here lets the list show cards right away, without an initial
        // refreshView.
        mAl.addAll(LoginBean_phoneBindCardList.instance().getList());
        this.notifyDataSetChanged();
    }

    /**
     * Copies the singleton's current list into the local one and redraws.
     */
    public void refreshView(){
        mAl.clear();
        mAl.addAll(LoginBean_phoneBindCardList.instance().getList());
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the card bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        View v = null;
        // Reuses the recycled row and its holder when one is given, so findViewById runs only once
        // per inflated row.
        if (null == convertView) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_login_item_server, null);
            vh.tv_name = (TextView) v.findViewById(R.id.login_item_server_name);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (ViewHolder) convertView.getTag();
        }
        // The name and code are joined by one space; name "A" with code "01" shows "A 01".
        vh.tv_name.setText(mAl.get(position).getName()+" "+mAl.get(position).getCode());
        return v;
    }

    class ViewHolder {
        private TextView tv_name;
    }
}
