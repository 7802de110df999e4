package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortalia.printbuyer.R;

/**
 * Entry and exit records (menu 10002 and the balance tap of the home page). The first commit gives this screen no data source, so it shows its title only.
 */
public class AccessActivity_record extends BaseActivity {

    private TextView mTv_tittle;
    private ImageButton mIb_back;

    @Override
    public void myHandler(Message msg) {

    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_title_only);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("出入场记录");
    }

    @Override
    public void myInitData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
}
