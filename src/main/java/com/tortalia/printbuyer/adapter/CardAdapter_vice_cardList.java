/*
 * Lists the sub-cards of the shared CardBean_vice_list, showing each holder's name, phone, card
 * code, and whether the card is lost or normal. The adapter works from its own list, mAl. That
 * list starts empty and is refilled from the bean only by refreshView, so changes to the bean stay
 * hidden until refreshView is called.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.CardBean_vice_list;

import java.util.ArrayList;

/**
 * Lists the sub-cards of CardBean_vice_list: name, phone, card code and whether it is lost.
 */
public class CardAdapter_vice_cardList extends BaseAdapter {

    private Context mContext;
    /**
     * A snapshot of the bean's code list; the count, the items and the rows all read this list,
     * never the bean.
     */
    private ArrayList<CardBean_vice_list.CodeListBean> mAl = new ArrayList<>();

    public CardAdapter_vice_cardList(Context context) {
        mContext = context;
    }

    public void refreshView() {
        // Clearing before addAll keeps a second refresh from doubling the rows.
        mAl.clear();
        mAl.addAll(CardBean_vice_list.instance().getCodeList());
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
        ViewHolder vh = null;
        View v = null;
        // The four text views are inflated and cached only for a new row; a recycled row brings
        // its ViewHolder along in its tag.
        if (null == convertView) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_card_vice_list_item, null);
            vh.tv_name = (TextView) v.findViewById(R.id.card_vice_list_item_tv_name);
            vh.tv_phone = (TextView) v.findViewById(R.id.card_vice_list_item_tv_phone);
            vh.tv_code = (TextView) v.findViewById(R.id.card_vice_list_item_tv_code);
            vh.tv_lose = (TextView) v.findViewById(R.id.card_vice_list_item_tv_lose);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (ViewHolder) convertView.getTag();
        }
        CardBean_vice_list.CodeListBean bean = mAl.get(position);
        vh.tv_name.setText(bean.getMname());
        vh.tv_phone.setText("手机号: " + bean.getMtel());
        vh.tv_code.setText("卡号: " + bean.getMcode());
        // isLose: 1 已挂失
        vh.tv_lose.setText("1".equals(bean.getIsLose()) ? "已挂失" : "正常");
        return v;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_code;
        private TextView tv_lose;
    }
}
