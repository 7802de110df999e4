/*
 * Polls a payment record until it reports the scanned order ready, then runs settlement and hands
 * the outcome to ScanActivity_result. myInitData reads the order extras and starts the first poll.
 * Every poll and settlement request waits one second on a worker thread, then posts to mHandler.
 * myHandler picks the next step from the reply code: a failed poll or a not-ready state starts
 * another poll, and a settlement retry asks for the settlement result. Both screen title back
 * paths block leaving, except a double press of the hardware back key.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.RecordBean_getOrderState;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.RecordManager_getOrderState;
import com.tortalia.printbuyer.data.ScanManager_obtainSettlementResult;
import com.tortalia.printbuyer.data.ScanManager_settlementOrder;
import com.tortalia.printbuyer.utils.ToastUtil;

public class ScanActivity_pollState extends BaseActivity {


    /**
     * Reply codes for the order state poll, given to RecordManager_getOrderState in OK, ERR order.
     */
    private final int HANDLER_GET_RECORD_OK = 1;
    private final int HANDLER_GET_RECORD_ERR = -1;

    /**
     * Reply codes shared by the settlement request and the settlement result request, so either
     * may answer with any of the three.
     */
    private final int HANDLER_SETTLEMENT_RECORD_OK = 2;
    private final int HANDLER_SETTLEMENT_RECORD_ERR = -2;
    private final int HANDLER_SETTLEMENT_RECORD_RETRY = 3;


    /**
     * Query values taken from the launching intent; mOrderId and mDate go into each poll, and
     * mQrId goes into each settlement call.
     */
    private String mOrderId = "";
    private String mDate = "";
    private String mQrId = "";

    private TextView mTv_tittle;
    private ImageButton mIb_back;
    private ImageView mIv_img;
    private TextView mTv_desc;// 上方 提示文字


    @Override
    public void myOnCreate() {
        this.setContentView(R.layout.activity_scan_poll_state);
    }


    @Override
    public void myInitView() {
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("状态查询");
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);

        mIv_img = (ImageView) findViewById(R.id.scan_poll_state_iv_img);
        mTv_desc = (TextView) findViewById(R.id.scan_poll_state_tv_desc);
        mTv_desc.setText("正在获取支付状态...");
    }

    // 进行时间判断
    private long exitTime = 0;

    /**
     * A back press is blocked unless the previous press was within 2000 ms. For example, a press
     * at 0 ms shows the toast and stores the time. A second press at 1500 ms closes the screen,
     * but one at 2500 ms only shows the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "结算中,请不要操作!", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the key, so the default back handling never runs for this
            // key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void myInitData() {
        startAnimation();
        Intent intent = this.getIntent();
        try {
            mOrderId = intent.getStringExtra("order_id");
            mDate = intent.getStringExtra("date");
            mQrId = intent.getStringExtra("qr_id");
            // The qr_id extra read above is replaced by ScanActivity_orderInfo.mQrId, so the
            // settlement calls send that field's value.
            mQrId = ScanActivity_orderInfo.mQrId;
            getRechargeState();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                ToastUtil.StartToast(this, "结算中,请不要操作!");
                break;
        }
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {

    }


    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            // A failed poll is retried without limit, one second apart, for as long as this screen
            // lives.
            case HANDLER_GET_RECORD_ERR:
                getRechargeState();
                break;
            case HANDLER_GET_RECORD_OK:
                // Settlement starts only when the record's state_img is "1". Any other value,
                // including null, starts another poll.
                if ("1".equals(RecordBean_getOrderState.instance().getState_img())) { // 结算扫描
                    // 结算
                    mTv_desc.setText("正在结算...");
                    mLoadingDialog.show();
                    // Codes go in OK, ERR, RETRY order, the same array the retry request below
                    // passes.
                    ScanManager_settlementOrder.instance().execute_http_post(mHandler, new int[]{HANDLER_SETTLEMENT_RECORD_OK, HANDLER_SETTLEMENT_RECORD_ERR, HANDLER_SETTLEMENT_RECORD_RETRY}, new String[]{UserBean.instance().getUUID(), mQrId});
                } else {
                    getRechargeState();
                }
                break;
            // The failure text in msg.obj is both toasted and passed on as the result description,
            // with order_state "0" for the failure image.
            case HANDLER_SETTLEMENT_RECORD_ERR:
                Intent intent = new Intent();
                ToastUtil.StartToast(this, msg.obj.toString());
                intent.putExtra("order_desc", msg.obj.toString());
                intent.putExtra("order_state", "0");
                intent.setClass(this, ScanActivity_result.class);
                startActivity(intent);
                finish();
                break;
            // The reply text is toasted, but the result screen gets the fixed success description
            // and order_state "1".
            case HANDLER_SETTLEMENT_RECORD_OK:
                intent = new Intent();
                ToastUtil.StartToast(this, msg.obj.toString());
                intent.putExtra("order_desc", "结算成功");
                intent.putExtra("order_state", "1");
                intent.setClass(this, ScanActivity_result.class);
                startActivity(intent);
                finish();
                break;
            case HANDLER_SETTLEMENT_RECORD_RETRY:
                mTv_desc.setText("正在获取结算信息");
                mLoadingDialog.show();
                // The one-second wait runs off the main thread so the UI keeps drawing. The
                // request reuses all three codes, so repeated RETRY replies loop through here.
                new Thread() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1000);
                        ScanManager_obtainSettlementResult.instance().execute_http_post(mHandler, new int[]{HANDLER_SETTLEMENT_RECORD_OK, HANDLER_SETTLEMENT_RECORD_ERR, HANDLER_SETTLEMENT_RECORD_RETRY}, new String[]{UserBean.instance().getUUID(), mQrId});
                    }
                }.start();
                break;
        }
    }


    // 获取 扫码 付款状态
    private void getRechargeState() {
        // Every call also starts a new thread, so overlapping calls make overlapping requests.
        mLoadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                RecordManager_getOrderState.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_RECORD_OK, HANDLER_GET_RECORD_ERR}, new String[]{UserBean.instance().getUUID(), mOrderId, mDate});
            }
        }.start();
    }

    // 设置 图片 转圈圈 动画
    private void startAnimation() {


        // Spins the image around its own centre, one 0 to 359 degree turn every 1500 ms. It never
        // stops, because a repeat count of -1 is Animation.INFINITE.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);//不停顿
        rotateAnimation.setDuration(1500);//设置动画持续周期
        rotateAnimation.setRepeatCount(-1);//设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotateAnimation.setStartOffset(100);//执行前的等待时间
        mIv_img.setAnimation(rotateAnimation);
        mIv_img.startAnimation(rotateAnimation);
    }

}
