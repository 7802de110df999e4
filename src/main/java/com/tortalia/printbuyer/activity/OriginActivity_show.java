/*
 * Shows a QR code for the user's traceability page and opens that page in a viewer when the code
 * is tapped. The QR content is Constant.ORIGIN_SHOW followed by the code from SafeBean, while the
 * tap builds its link from the first member's master code in UserBean.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortalia.printbuyer.Constant;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.utils.QRCodeUtils;
import com.tortalia.printbuyer.utils.ScreenUtils;

public class OriginActivity_show extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mTv_tittle;
    private ImageView mIv_origin;

    private int QR_WIDTH;

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_origin_show);
    }

    @Override
    public void myHandler(Message msg) {

    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("溯源信息展示");

        mIv_origin = (ImageView) findViewById(R.id.origin);
        mIv_origin.setOnClickListener(this);

    }

    @Override
    public void myInitData() {
        // Side of a square image equal to half the screen height, using integer division: a height
        // of 1920 pixels gives a 960 by 960 image, and 1921 also gives 960.
        QR_WIDTH = ScreenUtils.getScreenHeight(this)/2;
        mIv_origin.setImageBitmap(QRCodeUtils.createQRImage(Constant.ORIGIN_SHOW+ SafeBean.instance().getUserBeanCode(),QR_WIDTH,QR_WIDTH));
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tittle_bar_ib_back:
                finish();
                break;
            // The QR image itself is clickable; its listener is set in myInitView.
            case R.id.origin:
                // 在浏览器中打开溯源信息
                Intent intent = new Intent();
                // Same as Intent.ACTION_VIEW. Android picks an app that can show the URI, and
                // startActivity throws ActivityNotFoundException if none can.
                intent.setAction("android.intent.action.VIEW");
                // Expects UserBean to hold at least one member; get(0) on an empty list fails
                // here.
                Uri content_url = Uri.parse(Constant.ORIGIN_SHOW+ UserBean.instance().getMembers().get(0).getMmastercode());
                intent.setData(content_url);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void myOnDestroy() {

    }
}
