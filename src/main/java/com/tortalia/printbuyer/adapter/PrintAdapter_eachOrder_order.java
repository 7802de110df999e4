/*
 * Lists the weighings of one order from the order info in PrintBean_eachOrder: product with count,
 * net and tare weight, unit price and money. The list is fetched from the bean once, when the
 * field is set at construction, and there is no refresh method. The bean must therefore hold the
 * order before the adapter is made.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.PrintBean_eachOrder;

import java.util.ArrayList;

/**
 * 单笔交易的过磅明细 (PrintBean_eachOrder.order_info)
 */
public class PrintAdapter_eachOrder_order extends BaseAdapter {

    private Context mContext;
    private ArrayList<PrintBean_eachOrder.OrderInfoBean> mAl = PrintBean_eachOrder.instance().getOrder_info();

    public PrintAdapter_eachOrder_order(Context context) {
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
        // Rows are inflated only when none is recycled, and the four views are found again on each
        // bind.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_print_each_order_item_order, null);
        }
        // For example, a product with a count of 2 shows as its name followed by " x2"; every text
        // is rewritten, so a recycled row keeps nothing from before.
        PrintBean_eachOrder.OrderInfoBean bean = mAl.get(position);
        ((TextView) v.findViewById(R.id.print_each_order_item_order_tv_pname)).setText(bean.getPname() + " x" + bean.getCount());
        ((TextView) v.findViewById(R.id.print_each_order_item_order_tv_weight)).setText("净重 " + bean.getWeight() + " 皮重 " + bean.getTare());
        ((TextView) v.findViewById(R.id.print_each_order_item_order_tv_price)).setText("单价 " + bean.getPrice());
        ((TextView) v.findViewById(R.id.print_each_order_item_order_tv_money)).setText(bean.getMoney() + "元");
        return v;
    }
}
