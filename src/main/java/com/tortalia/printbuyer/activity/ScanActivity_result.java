/*
 * Shows the settlement outcome passed in the intent: order_state "1" picks the success image, and
 * any other value picks the failure image. order_desc is shown as the text, and both back controls
 * just close the screen.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;

public class ScanActivity_result extends BaseActivity {

    private TextView mTv_tittle;
    private ImageButton mIb_back;
    private ImageView mIv_state;
    private TextView mTv_desc;
    private Button mBtn_back;

    @Override
    public void myOnCreate() {
        this.setContentView(R.layout.activity_scan_result);
    }

    @Override
    public void myInitView() {
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("订单状态");
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);

        mIv_state = (ImageView) findViewById(R.id.scan_result_iv_state);
        mTv_desc = (TextView) findViewById(R.id.scan_result_tv_desc);
        mBtn_back = (Button) findViewById(R.id.scan_result_btn_back);
        mBtn_back.setOnClickListener(this);


    }


    @Override
    public void myInitData() {
        Intent intent = this.getIntent();
        String state_img = intent.getStringExtra("order_state");
        String desc = intent.getStringExtra("order_desc");

        // A missing extra gives null, which passes this check, so a null state falls through to
        // the failure image.
        if (!"".equals(state_img)) {
            if ("1".equals(state_img)) {
                mIv_state.setBackgroundResource(R.mipmap.withdraw_success);
            } else {
                mIv_state.setBackgroundResource(R.mipmap.withdraw_fail);
            }
        }
        // A null description also passes this check and is handed to setText.
        if (!"".equals(desc)) {
            mTv_desc.setText(desc);
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.scan_result_btn_back:
            // Both buttons share this case, so either one closes the screen.
            case R.id.tittle_bar_ib_back:
                finish();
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

    }
}
