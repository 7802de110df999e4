/*
 * Shows the function menu as a grid filled by Home2Adapter_menuList. The title bar offers a back
 * button, which closes the screen, and an edit label that only shows a coming-soon toast.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.Home2Adapter_menuList;
import com.tortalia.printbuyer.utils.ToastUtil;

public class MenuActivity_modify extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mTv_tittle;
    private TextView mTv_right_tittle;
    private GridView mGV_meun;
    private Home2Adapter_menuList mHome2Adapter_menuList;

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_menu_modify);
    }

    @Override
    public void myHandler(Message msg) {

    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        // The activity itself is the click listener, so BaseActivity must provide
        // View.OnClickListener; onClick below tells the two title-bar views apart by id.
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("功能编辑");

        mTv_right_tittle = (TextView) findViewById(R.id.tittle_bar_tv_right_text);
        mTv_right_tittle.setVisibility(View.VISIBLE);
        mTv_right_tittle.setText("编辑");
        mTv_right_tittle.setOnClickListener(this);

        mGV_meun = (GridView) findViewById(R.id.activity_menu_modify_gv_menu);
    }

    @Override
    public void myInitData() {
        // The adapter receives mHandler, but this class's myHandler has no cases, so any message
        // the adapter posts is not acted on here.
        mHome2Adapter_menuList = new Home2Adapter_menuList(this,mHandler);
        mGV_meun.setAdapter(mHome2Adapter_menuList);
        // mGV_meun is looked up in myInitView, which must run before this method, or setAdapter
        // above is called on null.
        mHome2Adapter_menuList.refreshView();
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
            case R.id.tittle_bar_tv_right_text:
                ToastUtil.StartToast(this,"编辑功能,即将开放!");
                break;
        }
    }

    @Override
    public void myOnDestroy() {

    }
}
