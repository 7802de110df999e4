/*
 * Collects a name and ID number and posts them with the user's UUID to record identity details.
 * The tip text comes from the shared UserBean_getReplenishUserInfo instance when the data hook
 * runs. On success it sets that instance's isHave to "1", shows the server's message and closes.
 * On failure it shows the message and keeps the form open for another try. The withdrawal screen
 * opens this one when the user chooses to enroll now, and closes itself.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.bean.UserBean_getReplenishUserInfo;
import com.tortalia.printbuyer.data.UserManager_replenishUserInfo;
import com.tortalia.printbuyer.utils.ToastUtil;

/**
 * 补录身份信息: sends the name and ID number that the user-info state asks for.
 */
public class UserActivity_replenishUserInfo extends BaseActivity {

    /**
     * These are the success and failure codes handed to the submit request; both branches show the
     * text in msg.obj, so both kinds of message carry one.
     */
    private final int HANDLER_SUBMIT_OK = 1;
    private final int HANDLER_SUBMIT_ERR = -1;

    private ImageButton mIb_back;
    private TextView mTv_tittle;
    private TextView mTv_tip;
    private EditText mEt_name;
    private EditText mEt_idNum;
    private Button mBtn_submit;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_SUBMIT_OK:
                // 已补录, so the prompt of the records screen is not shown again.
                UserBean_getReplenishUserInfo.instance().setIsHave("1");
                ToastUtil.StartToast(this, msg.obj.toString());
                finish();
                break;
            case HANDLER_SUBMIT_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_user_replenish_user_info);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setText("补录身份信息");
        mTv_tip = (TextView) findViewById(R.id.user_replenish_tv_tip);
        mEt_name = (EditText) findViewById(R.id.user_replenish_et_name);
        mEt_name.setHint("姓名");
        mEt_idNum = (EditText) findViewById(R.id.user_replenish_et_idnum);
        mEt_idNum.setHint("身份证号");
        mBtn_submit = (Button) findViewById(R.id.user_replenish_btn_submit);
        mBtn_submit.setText("提交");
        mBtn_submit.setOnClickListener(this);
    }

    @Override
    public void myInitData() {
        // The tip is whatever the shared instance holds when this screen starts; nothing here
        // fetches it.
        mTv_tip.setText(UserBean_getReplenishUserInfo.instance().getTipInfo());
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
            case R.id.user_replenish_btn_submit:
                mLoadingDialog.show();
                // Name and ID number are sent as typed, with no trimming or local checks, so empty
                // or malformed values are judged only by the server and come back through
                // HANDLER_SUBMIT_ERR.
                UserManager_replenishUserInfo.instance().execute_http_post(mHandler, new int[]{HANDLER_SUBMIT_OK, HANDLER_SUBMIT_ERR},
                        new String[]{UserBean.instance().getUUID(), mEt_name.getText().toString(), mEt_idNum.getText().toString()});
                break;
        }
    }
}
