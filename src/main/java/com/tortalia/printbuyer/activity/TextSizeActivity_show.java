package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortalia.printbuyer.R;

/**
 * Text size (menu 10014). The first commit gives this screen no data source, so it shows its title only.
 */
public class TextSizeActivity_show extends BaseActivity {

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
        mTv_tittle.setText("字体大小");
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
