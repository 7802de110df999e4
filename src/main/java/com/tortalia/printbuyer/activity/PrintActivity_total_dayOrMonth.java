/*
 * Shows one trade summary for the date and type passed in the launching intent's "date" and "type"
 * extras. myInitData fills the market name and phone from shared preferences and sends the summary
 * request; on HANDLER_QUERY_OK, reFreshView copies the summary singleton's fields into labels and
 * gives the detail list a new adapter. The handler also carries a print path: a printer list reply
 * opens the print dialog, and the chosen printer id is sent with the query begin time and the
 * intent's type. The title-bar print button itself only shows a maintenance toast.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.PrintAdapter_Total_dayOrMonth;
import com.tortalia.printbuyer.bean.PrintBean_total_dayOrMonth;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.PrintManager_doPrint;
import com.tortalia.printbuyer.data.PrintManager_totalDay;
import com.tortalia.printbuyer.dialog.PrintListDialog;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;
import com.tortalia.printbuyer.utils.ToastUtil;

public class PrintActivity_total_dayOrMonth extends BaseActivity {
    private final String TAG = PrintActivity_total_dayOrMonth.class.getSimpleName();

    private final int HANDLER_QUERY_OK = 1;
    private final int HANDLER_QUERY_ERR = -1;
    private final int HANDLER_QUERY_PRINT_LIST_OK = 2;
    private final int HANDLER_QUERY_PRINT_LIST_ERR = -2;
    private final int HANDLER_DO_PRINT_OK = 3;
    private final int HANDLER_DO_PRINT_ERR = -3;
    private final int HANDLER_ON_SELECTED_PRINT = 10;
    // 标题
    private TextView mTv_tittle;
    private ImageButton mIb_back;
    private TextView mTv_right_text;

    // 详情控件
    private TextView mTv_deal_count;
    private TextView mTv_time;
    private TextView mTv_poolCost;
    private TextView mTv_waterCost;
    private TextView mTv_totalWeight;
    private TextView mTv_totalMoney;
    private TextView mTv_s_c;
    private TextView mTv_price;
    private TextView mTv_print;
    private TextView mTv_y_sf;
    private TextView mTv_market_name;
    private TextView mTv_market_name_2;
    private TextView mTv_market_phone;
    private TextView mTv_iceMoney;

    // 统计列表
    private ListView mLv_detail;

    @Override
    public void myHandler(Message msg) {
        // Every reply ends the loading shown in myInitData, including error and print replies.
        mLoadingDialog.dismiss();
        switch (msg.what) {
            case HANDLER_QUERY_OK:
                reFreshView();
                break;
            case HANDLER_QUERY_ERR:
            case HANDLER_QUERY_PRINT_LIST_ERR:
            case HANDLER_DO_PRINT_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_QUERY_PRINT_LIST_OK:
                PrintListDialog.instance().showDialog(mHandler, PrintActivity_total_dayOrMonth.this, HANDLER_ON_SELECTED_PRINT);
                break;
            case HANDLER_DO_PRINT_OK:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_ON_SELECTED_PRINT:
                int printId = (int) msg.obj;
                // The print reuses the begin time from the loaded summary bean, and rereads the
                // type from the intent rather than keeping a copy.
                String time = PrintBean_total_dayOrMonth.instance().getQury_begin();
                // The same "type" extra is used as the third request field in myInitData and as
                // the print type here.
                String type = this.getIntent().getStringExtra("type");
                PrintManager_doPrint.instance().doPrint(this, mHandler, new int[]{HANDLER_DO_PRINT_OK, HANDLER_DO_PRINT_ERR}, printId, type, time);
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_print_totalday);
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myInitView() {
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mTv_right_text = (TextView) findViewById(R.id.tittle_bar_tv_right_text);
        mTv_right_text.setText("打印");
        mIb_back.setVisibility(View.VISIBLE);
        mTv_tittle.setText("交易汇总");

        mTv_deal_count = (TextView) findViewById(R.id.print_total_tv_deal_count);
        mTv_time = (TextView) findViewById(R.id.print_total_tv_time);
        mTv_poolCost = (TextView) findViewById(R.id.print_total_tv_pool_cost);
        mTv_waterCost = (TextView) findViewById(R.id.print_total_tv_water_cost);
        mTv_iceMoney = (TextView) findViewById(R.id.print_total_tv_ice_money);
        mTv_totalWeight = (TextView) findViewById(R.id.print_total_tv_total_weight);
        mTv_totalMoney = (TextView) findViewById(R.id.print_total_tv_total_money);
        mTv_s_c = (TextView) findViewById(R.id.print_total_tv_sevice_charge);
        mTv_price = (TextView) findViewById(R.id.print_total_tv_price);
        mTv_print = (TextView) findViewById(R.id.print_total_tv_print_money);
        mTv_y_sf = (TextView) findViewById(R.id.print_total_tv_y_sf);
        mTv_market_name = (TextView) findViewById(R.id.print_total_tv_market_name);
        mTv_market_name_2 = (TextView) findViewById(R.id.print_total_tv_market_name_2);
        mTv_market_phone = (TextView) findViewById(R.id.print_total_tv_market_phone);
        mLv_detail = (ListView) findViewById(R.id.print_total_lv_detail);

        mTv_right_text.setOnClickListener(this);
        mIb_back.setOnClickListener(this);

    }

    @Override
    public void myInitData() {
        SharedPreferencesUtils shareD = SharedPreferencesUtils.instance(this);
        // Both market-name labels show the same stored value.
        mTv_market_name.setText(shareD.getString("market_name"));
        mTv_market_name_2.setText(shareD.getString("market_name"));
        mTv_market_phone.setText(shareD.getString("market_phone"));

        // Dismissed in myHandler, which every reply passes through, whether success or error.
        mLoadingDialog.show();
        SafeBean safe = SafeBean.instance();

        // 获取传过来的时间与类型
        Intent it = this.getIntent();
        String date = it.getStringExtra("date");
        String type = it.getStringExtra("type");

        // Arguments in order: user UUID, user type, the intent's type, "0", the intent's date, and
        // an empty last field; on success, PrintBean_total_dayOrMonth holds the data reFreshView
        // reads.
        PrintManager_totalDay.instance().execute_http_post(mHandler, new int[]{HANDLER_QUERY_OK, HANDLER_QUERY_ERR}, new String[]{UserBean.instance().getUUID(), safe.getUserBeanType(), type, "0", date, ""});
        // Static label text, set right after the request is sent and not tied to its reply.
        mTv_y_sf.setText("应付金额 :");
    }

    public void reFreshView() {
        PrintBean_total_dayOrMonth bean = PrintBean_total_dayOrMonth.instance();
        mTv_deal_count.setText(bean.getProduct_num());
        // Shows the queried range as begin, the separator " 至 ", then end, taken from the bean's
        // begin and end fields.
        mTv_time.setText(bean.getQury_begin() + " 至 " + bean.getQury_end());
        mTv_poolCost.setText(bean.getPool_money() + " 元");
        mTv_waterCost.setText(bean.getWater_money() + " 元");
        mTv_totalWeight.setText(bean.getTotal_weight());
        mTv_totalMoney.setText(bean.getTotal_money() + " 元");
        mTv_s_c.setText(bean.getTotal_fee() + " 元");
        mTv_price.setText(bean.getTotal_payment() + " 元");
        mTv_print.setText(bean.getPrint_fee() + " 元");
        mTv_iceMoney.setText(bean.getIce_money() + " 元");
        // Sets a new adapter on every refresh instead of updating an existing one.
        mLv_detail.setAdapter(new PrintAdapter_Total_dayOrMonth(this));
    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tittle_bar_ib_back)
            finish();
        else if (v.getId() == R.id.tittle_bar_tv_right_text)
            ToastUtil.StartToast(this, "此功能维护中");
    }


}
