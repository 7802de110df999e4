/*
 * Lists the user's pending-payment records. myInitData attaches OrderAdapter_waitPay and a
 * HomeListener_dPay item listener to the list, then posts one query through PrintManager_day_dPay
 * with three result codes. On success, myHandler toasts the returned message and refreshView
 * switches between the list and a no-data image, based on the deal list held in the
 * PrintBean_day_dPay singleton. The error and no-data codes only show their message.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.OrderAdapter_waitPay;
import com.tortalia.printbuyer.bean.PrintBean_day_dPay;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.PrintManager_day_dPay;
import com.tortalia.printbuyer.listener.HomeListener_dPay;
import com.tortalia.printbuyer.utils.DataUtil;
import com.tortalia.printbuyer.utils.ToastUtil;

public class OrderActivity_waitPay extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mTv_tittle;

    private ListView mLv_main;
    private OrderAdapter_waitPay mAdapter_main_dPay;

    private ImageView mIv_main_lvNoData;

    /**
     * Passed to the query in the order success, error, no data; the handler switch must use the
     * same values.
     */
    private final int HANDLER_QUERY_DPAY_RECORD_OK = 3;
    private final int HANDLER_QUERY_DPAY_RECORD_ERR = -3;
    private final int HANDLER_QUERY_DPAY_RECORD_NO_DATE = -12;


    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_QUERY_DPAY_RECORD_OK:
                ToastUtil.StartToast(OrderActivity_waitPay.this, msg.obj.toString());
                refreshView();
                break;
            case HANDLER_QUERY_DPAY_RECORD_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            // The no-data case does not call refreshView, so the list and placeholder keep their
            // layout's initial visibility.
            case HANDLER_QUERY_DPAY_RECORD_NO_DATE:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_order_wait_pay);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("待付列表");
        mIv_main_lvNoData = (ImageView) findViewById(R.id.home_main_lv_nodata);
        mLv_main = (ListView) findViewById(R.id.home_main_lv);
    }


    @Override
    public void myInitData() {
        // The query parameters are positional: UUID, user type, "4", "1", the value of
        // DataUtil.getYDM() and an empty string; changing their order changes the request.
        SafeBean mSafeBean = SafeBean.instance();
        // 待付清单
        mAdapter_main_dPay = new OrderAdapter_waitPay(this);
        mLv_main.setAdapter(mAdapter_main_dPay);
        mLv_main.setOnItemClickListener(new HomeListener_dPay(this));
        // 查询 -- 待付记录
        PrintManager_day_dPay.instance().execute_http_post(mHandler, new int[]{HANDLER_QUERY_DPAY_RECORD_OK, HANDLER_QUERY_DPAY_RECORD_ERR, HANDLER_QUERY_DPAY_RECORD_NO_DATE},
                new String[]{UserBean.instance().getUUID(),
                        mSafeBean.getUserBeanType(),
                        "4",
                        "1",
                        DataUtil.getYDM(),
                        ""});
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
        }
    }

    private void refreshView() {
        // Reads the deal list from the shared singleton rather than from the message, so the count
        // reflects what is stored there when the success code arrives; an empty list shows the
        // no-data image.
        if (PrintBean_day_dPay.instance().getDeal_list().size() != 0) {

            mIv_main_lvNoData.setVisibility(View.GONE);
            mLv_main.setVisibility(View.VISIBLE);

            // Setting the adapter again resets the list to its first row before the adapter
            // refreshes its rows.
            mLv_main.setAdapter(mAdapter_main_dPay);
            mAdapter_main_dPay.refreshView();


        } else {
            mIv_main_lvNoData.setVisibility(View.VISIBLE);
            mLv_main.setVisibility(View.GONE);
        }
    }

    @Override
    public void myOnDestroy() {

    }
}
