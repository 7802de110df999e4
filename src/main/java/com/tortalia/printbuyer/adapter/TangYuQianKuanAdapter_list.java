/*
 * RecyclerView adapter for the list of debts held in the shared TangTouQianKuanBean_list instance.
 * refreshView() copies that list and redraws. onBindViewHolder() fills name, card, phone and debt
 * text for each row and wires the row's tap to the Handler given at construction. The screen that
 * owns the Handler therefore receives the tapped entry and decides what follows.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.TangTouQianKuanBean_list;
import com.tortalia.printbuyer.utils.HandlerUtils;

import java.util.ArrayList;

/**
 * One row per 塘鱼欠款 debt of TangTouQianKuanBean_list. Tapping a row sends message 100 with its bean.
 */
public class TangYuQianKuanAdapter_list extends RecyclerView.Adapter<TangYuQianKuanAdapter_list.ViewHolder> {

    private Context mContext;
    private Handler mHandler;
    private ArrayList<TangTouQianKuanBean_list.ListBean> mAl = new ArrayList<>();

    public TangYuQianKuanAdapter_list(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * Must follow the filling of TangTouQianKuanBean_list; the adapter keeps its own copy, so
     * later changes to the bean stay hidden until this runs again.
     */
    public void refreshView() {
        mAl.clear();
        mAl.addAll(TangTouQianKuanBean_list.instance().getList());
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the RecyclerView's layout params without
        // attaching it, since RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_tangyu_qiankuan_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        // The bean is final so the click listener below can capture the entry of this position.
        final TangTouQianKuanBean_list.ListBean bean = mAl.get(position);
        vh.tv_name.setText(bean.getDebtName());
        vh.tv_card.setText("卡号: " + bean.getCardNum());
        vh.tv_phone.setText("电话: " + bean.getPhoneNum());
        vh.tv_money.setText("欠款: " + bean.getDebtMoney() + "元");
        // A new listener is set on every bind, so a recycled holder always reports the entry it
        // now shows rather than the one it showed before.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler, the code 100 and the tapped bean go to HandlerUtils.sendMessage,
                // which routes them to the owning screen.
                HandlerUtils.sendMessage(mHandler, 100, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAl.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_card, tv_phone, tv_money;

        ViewHolder(View v) {
            super(v);
            tv_name = (TextView) v.findViewById(R.id.tangyu_qiankuan_item_tv_name);
            tv_card = (TextView) v.findViewById(R.id.tangyu_qiankuan_item_tv_card);
            tv_phone = (TextView) v.findViewById(R.id.tangyu_qiankuan_item_tv_phone);
            tv_money = (TextView) v.findViewById(R.id.tangyu_qiankuan_item_tv_money);
        }
    }
}
