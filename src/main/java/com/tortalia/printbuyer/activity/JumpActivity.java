/*
 * Handles an incoming link. It records the link's scheme and the text after its "?" in static
 * fields, then opens SplashActivity when the UUID is empty and NoticeActivity otherwise, and
 * finishes at once. Any exception while reading the link falls back to SplashActivity.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.UserBean;

public class JumpActivity extends BaseActivity {

    /**
     * These fields are static so the values outlive this activity. If reading the link throws,
     * params keeps its earlier value even though type has already been replaced.
     */
    public static String params = "";
    public static String type = "";

    @Override
    public void myOnCreate() {
        setContentView(R.layout.dialog_loading);// 跳转页面
    }

    @Override
    public void myHandler(Message msg) {

    }

    @Override
    public void myInitView() {

    }

    @Override
    public void myInitData() {

        // 跳转启动Activity
        Intent intent = getIntent();

        type = intent.getScheme();

        try {
            String[] operatingParam = intent.getDataString().split("\\?");
            params = operatingParam[1];// 参数存储

            if ("".equals(UserBean.instance().getUUID())) {
                startActivity(new Intent(this, SplashActivity.class));
            } else {
                startActivity(new Intent(this, NoticeActivity.class));
            }
        }catch (Exception e) {
            e.printStackTrace();
            // 否则正常启动APP
            startActivity(new Intent(this, SplashActivity.class));
        }
        // 关闭页面
        finish();
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
