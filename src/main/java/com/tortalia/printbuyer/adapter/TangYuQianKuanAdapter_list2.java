/*
 * Drives a list of the items of one debt from the shared TangTouQianKuanBean_list2 instance.
 * refreshView() copies the bean's list and redraws. getView() builds three lines per item: order
 * number with payment method, time, and a money summary. Rows are reused through a ViewHolder kept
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
import com.tortalia.printbuyer.bean.TangTouQianKuanBean_list2;

import java.util.ArrayList;

/**
 * The items of one 塘鱼欠款 debt from TangTouQianKuanBean_list2.
 */
public class TangYuQianKuanAdapter_list2 extends BaseAdapter {

    private Context mContext;
    private ArrayList<TangTouQianKuanBean_list2.ListBean> mAl = new ArrayList<>();

    public TangYuQianKuanAdapter_list2(Context context) {
        mContext = context;
    }

    /**
     * Must follow the filling of TangTouQianKuanBean_list2; until then the list is empty and no
     * rows are shown.
     */
    public void refreshView() {
        mAl.clear();
        mAl.addAll(TangTouQianKuanBean_list2.instance().getList());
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
        // A row is inflated only when no recycled view is offered; otherwise the ViewHolder is
        // read back from the recycled view's tag.
        if (null == convertView) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_tangyu_qiankuan_list2_item, null);
            vh.tv_order = (TextView) v.findViewById(R.id.tangyu_qiankuan_list2_item_tv_order);
            vh.tv_time = (TextView) v.findViewById(R.id.tangyu_qiankuan_list2_item_tv_time);
            vh.tv_money = (TextView) v.findViewById(R.id.tangyu_qiankuan_list2_item_tv_money);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (ViewHolder) convertView.getTag();
        }
        TangTouQianKuanBean_list2.ListBean bean = mAl.get(position);
        // Four spaces separate the order number from the payment method on the same line.
        vh.tv_order.setText("单号: " + bean.getOrderNum() + "    " + bean.getFuKuanFangShi());
        vh.tv_time.setText(bean.getDebtTime());
        // All three amounts share one line, e.g. item 100, repaid 60 and written off 5 read "金额:
        // 100元  还款: 60元  抹款: 5元".
        vh.tv_money.setText("金额: " + bean.getItemMoney() + "元  还款: " + bean.getHuankuan() + "元  抹款: " + bean.getMoKuan() + "元");
        return v;
    }

    class ViewHolder {
        private TextView tv_order;
        private TextView tv_time;
        private TextView tv_money;
    }
}
