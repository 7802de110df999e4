/*
 * Drives the report list from the shared ReportBean_list instance. refreshView() copies the bean's
 * list and triggers a redraw, and getView() fills four text fields per row. Those fields are the
 * id, the date, the money and a combined payment and generation state. Rows are reused through a
 * ViewHolder kept in the row view's tag.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.ReportBean_list;

import java.util.ArrayList;

/**
 * 报表记录列表, drawn from ReportBean_list in the bean's order.
 */
public class ReportAdapter_taskList extends BaseAdapter {

    private Context mContext;
    private ArrayList<ReportBean_list.listsBean> mAl = new ArrayList<>();

    public ReportAdapter_taskList(Context context) {
        mContext = context;
    }

    /**
     * Must follow the filling of ReportBean_list; until then mAl is empty and getCount() returns
     * 0.
     */
    public void refreshView() {
        mAl.clear();
        mAl.addAll(ReportBean_list.instance().getList());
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
        ViewHolder vh;
        View v;
        // All four TextViews are looked up once, when the row is inflated, and reused on every
        // later bind of the same view.
        if (null == convertView) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_report_task_list_item, null);
            vh.tv_id = (TextView) v.findViewById(R.id.report_task_list_item_tv_id);
            vh.tv_date = (TextView) v.findViewById(R.id.report_task_list_item_tv_date);
            vh.tv_money = (TextView) v.findViewById(R.id.report_task_list_item_tv_money);
            vh.tv_state = (TextView) v.findViewById(R.id.report_task_list_item_tv_state);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (ViewHolder) convertView.getTag();
        }
        ReportBean_list.listsBean bean = mAl.get(position);
        vh.tv_id.setText("编号: " + bean.getId());
        vh.tv_date.setText(bean.getDate());
        vh.tv_money.setText(bean.getMoney() + "元");
        // Each state is compared with the string "1". pay_state "1" gives 已支付, and any other
        // value, including "" or null, gives 未支付; gen_state picks 已生成 or 未生成 the same way. A row
        // with pay "1" and gen "0" reads "已支付 / 未生成".
        vh.tv_state.setText(("1".equals(bean.getPay_state()) ? "已支付" : "未支付") + " / " + ("1".equals(bean.getGen_state()) ? "已生成" : "未生成"));
        return v;
    }

    class ViewHolder {
        private TextView tv_id, tv_date, tv_money, tv_state;
    }
}
