/*
 * Shows the details of one order record: the order id, date and type arrive as Intent extras, and
 * myInitData requests the record from the server with them. The reply is drawn once
 * HANDLER_GET_RECORD_OK reaches myHandler. The record itself is read from the shared
 * RecordBean_getOrderState rather than from the message, so the request must have filled that bean
 * before the OK message is posted. Both the finish button and the back arrow simply close the
 * screen.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.RecordBean_getOrderState;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.RecordManager_getOrderState;
import com.tortalia.printbuyer.utils.ToastUtil;

//账单详情记录
public class RecordActivity_orderState extends BaseActivity {

    private TextView mTv_tittle, mTv_stateTittle, mTv_orderId, mTv_orderState, mTv_date, mTv_type, mTv_money, mTv_bankcard,
            mTv_balance, mTv_redPackage, mTv_fee;
    private Button mBtn_over;
    private ImageButton mIb_back;
    private ImageView mIv_state;
    private LinearLayout mLl_bankcard,mLl_redPackage,mLl_fee;

    /**
     * Passed as an {ok, error} pair to RecordManager_getOrderState, and the reply reaches
     * myHandler as one of them.
     */
    private final int HANDLER_GET_RECORD_OK = 1;
    private final int HANDLER_GET_RECORD_ERR = -1;

    @Override
    public void myHandler(Message msg) {
        // Any other message code is ignored, and no loading dialog is dismissed on this screen.
        switch (msg.what) {
            case HANDLER_GET_RECORD_OK://布局加载
                reDrawLayout();
                break;
            case HANDLER_GET_RECORD_ERR://账单详情加载失败
                ToastUtil.StartToast(RecordActivity_orderState.this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_record_order_state);
    }

    @Override
    public void myInitView() {
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("账单详情");
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mIv_state = (ImageView) findViewById(R.id.record_order_state_iv_state);
        mTv_stateTittle = (TextView) findViewById(R.id.record_order_state_tv_state_tittle);
        mTv_orderId = (TextView) findViewById(R.id.record_order_state_tv_order_id);
        mTv_orderState = (TextView) findViewById(R.id.record_order_state_tv_order_state);
        mTv_date = (TextView) findViewById(R.id.record_order_state_tv_date);
        mTv_type = (TextView) findViewById(R.id.record_order_state_tv_type);
        mTv_money = (TextView) findViewById(R.id.record_order_state_tv_money);
        mTv_bankcard = (TextView) findViewById(R.id.record_order_state_tv_bankcard);
        mLl_bankcard = (LinearLayout) findViewById(R.id.record_order_state_ll_bankcard);
        mBtn_over = (Button) findViewById(R.id.record_order_state_btn_over);
        mTv_balance = (TextView) findViewById(R.id.record_order_state_tv_balance);
        mBtn_over.setOnClickListener(this);
        mLl_redPackage = (LinearLayout) findViewById(R.id.record_order_state_ll_red_package);
        mTv_redPackage = (TextView)findViewById(R.id.record_order_state_tv_red_package);
        mLl_fee = (LinearLayout) findViewById(R.id.record_order_state_ll_fee);
        mTv_fee = (TextView)findViewById(R.id.record_order_state_tv_fee);
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myInitData() {
        Intent intent = getIntent();
        try {
            // Any extra may be null if the caller omitted it; the values are passed to the request
            // unchanged, and the recharge screen sends the date as yyyy-MM-dd.
            String orderId = intent.getStringExtra("order_id");
            String date = intent.getStringExtra("date");
            String type = intent.getStringExtra("type");
            // Only records opened with type "recharge" show the red-package row; every other type
            // hides it before the reply arrives, though reDrawLayout still sets its text.
            if("recharge".equals(type))
                mLl_redPackage.setVisibility(View.VISIBLE);
            else
                mLl_redPackage.setVisibility(View.GONE);
            // The request's parameters are user id, order id and date, in that order.
            RecordManager_getOrderState.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_RECORD_OK, HANDLER_GET_RECORD_ERR}, new String[]{UserBean.instance().getUUID(), orderId, date});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_order_state_btn_over:
            case R.id.tittle_bar_ib_back:
                finish();
                break;
        }
    }

    /**
     * 按返回数据画布局
     */
    private void reDrawLayout() {
        RecordBean_getOrderState bean = RecordBean_getOrderState.instance();
        // Only a state_img of exactly "0" shows the failure icon; any other value, including null
        // or an empty string, shows the success icon.
        if ("0".equals(bean.getState_img()))
            mIv_state.setBackgroundResource(R.mipmap.withdraw_fail);
        else
            mIv_state.setBackgroundResource(R.mipmap.withdraw_success);
        mTv_stateTittle.setText(bean.getState_tittle());
        mTv_orderId.setText(bean.getOrder_id());
        mTv_orderState.setText(bean.getState_desc());
        mTv_date.setText(bean.getDate());
        mTv_type.setText(bean.getType());
        mTv_money.setText(bean.getMoney());
        mTv_balance.setText(bean.getBalance());
        // The prefix is always written, so when the card number is an empty string the whole row
        // is hidden rather than left showing only the prefix; the row is never made visible again
        // here.
        mTv_bankcard.setText("尾号 " + bean.getBank_card());
        if("".equals(bean.getBank_card())){
            mLl_bankcard.setVisibility(View.GONE);
        }
        mTv_redPackage.setText(bean.getRed_package());
        mTv_fee.setText(bean.getFee());
    }
}
