/*
 * Fills a grid with the top-up amounts held by the shared AddWaterBean_MoneyList, one cell per
 * amount showing its value followed by the currency text. The adapter keeps no copy: the count,
 * the items and each cell's text are read from the bean on every call, so once the bean's details
 * are replaced a call to refreshView redraws the grid.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.AddWaterBean_MoneyList;

/**
 * Grid of the top-up amounts offered for water. Reads the shared bean on every call, so
 * refreshView shows a list the manager replaced.
 */
public class AddWaterAdapter_moneyList extends BaseAdapter {

    private Context mContext;

    public AddWaterAdapter_moneyList(Context context) {
        mContext = context;
    }

    public void refreshView() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return AddWaterBean_MoneyList.instance().getDetails().size();
    }

    @Override
    public Object getItem(int position) {
        return AddWaterBean_MoneyList.instance().getDetails().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A cell is inflated and its text view cached in a ViewHolder tag only when the grid
        // passes no recycled view.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_water_add_water_item_money, null);
            vh.tv_money = (TextView) convertView.findViewById(R.id.water_money_item_tv_money);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The position indexes the bean's details directly, so the list must not shrink between
        // getCount and this call; otherwise get throws.
        vh.tv_money.setText(AddWaterBean_MoneyList.instance().getDetails().get(position).getMoney() + " 元");
        return convertView;
    }

    class ViewHolder {
        private TextView tv_money;
    }
}
