/*
 * Shows a fixed About screen. The title bar gets a visible back button and the title 关于, and the
 * body shows the app-name resource and the installed version name read through UpdateManager. It
 * sends no request, so myHandler and the resume and destroy hooks are empty.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.update.UpdateManager;

/**
 * About (menu 10007): the app's name and the installed version name.
 */
public class AboutActivity_about extends BaseActivity {

    private TextView mTv_tittle;
    private ImageButton mIb_back;
    private TextView mTv_name, mTv_version;

    @Override
    public void myHandler(Message msg) {

    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_about_about);
    }

    @Override
    public void myInitView() {
        // The back button is made visible and routed to onClick, which only finishes this screen.
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("关于");
        mTv_name = (TextView) findViewById(R.id.about_about_tv_name);
        mTv_version = (TextView) findViewById(R.id.about_about_tv_version);
    }

    @Override
    public void myInitData() {
        mTv_name.setText(getString(R.string.app_name));
        // UpdateManager.instance receives this activity twice, as the context and as the second
        // argument. Only the version name is read here.
        mTv_version.setText("版本号: " + UpdateManager.instance(this, this).getPackageVersionName());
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
