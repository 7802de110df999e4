/*
 * Shows the user agreement text. myInitView sets up the title bar's back button and title and
 * finds the description view. myInitData shows the loading dialog and starts a request through
 * UserAgreeManager_getUA, passing the two handler codes and an empty argument array. myHandler
 * then hides the dialog and either copies the content held by UserAgreeBean_uA into the
 * description or shows the error as a toast.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.UserAgreeBean_uA;
import com.tortalia.printbuyer.data.UserAgreeManager_getUA;
import com.tortalia.printbuyer.push.XHXPush;
import com.tortalia.printbuyer.utils.ToastUtil;

/*
 * 用户协议页面
 * */
public class UserAgreeActivity extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mTv_tittle;
    private TextView mTv_desc;

    /**
     * These what codes are handed to the manager; on success the content is read from the
     * UserAgreeBean_uA singleton, not from the message.
     */
    private final int HANDLER_GET_USER_AGREE_OK = 1;
    private final int HANDLER_GET_USER_AGREE_ERR = -1;

    @Override
    public void myHandler(Message msg) {
        // The dialog is dismissed before the switch, so it closes for success, error and any other
        // code.
        mLoadingDialog.dismiss();
        switch (msg.what) {
            case HANDLER_GET_USER_AGREE_OK:
                mTv_desc.setText(UserAgreeBean_uA.instance().getContent());
                break;
            case HANDLER_GET_USER_AGREE_ERR:
                // The error message must carry a non-null obj, since toString is called on it
                // directly.
                ToastUtil.StartToast(this, msg.obj.toString());
                break;

        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_user_agree);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);

        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("用户协议");

        mTv_desc = (TextView) findViewById(R.id.activity_user_agree_tv_desc);


    }

    @Override
    public void myInitData() {
        mLoadingDialog.show();
        UserAgreeManager_getUA.instance().exeBaseThrift(mHandler, new int[]{HANDLER_GET_USER_AGREE_OK,
                HANDLER_GET_USER_AGREE_ERR}, new String[]{});
    }

    @Override
    public void myOnResume() {
        XHXPush.instance().setConent(this, this, "24", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                // The title bar back button only closes this screen.
                finish();
                break;
        }
    }

    @Override
    public void myOnDestroy() {

    }
}
