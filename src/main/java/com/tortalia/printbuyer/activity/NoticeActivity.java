/*
 * Notice screen inside a three-tab footer bar. On each resume it requests the notice text and the
 * user-info completion state; the notice result arrives in myHandler and is read from the
 * NoticeBean_getNotice singleton. myInitData forwards once to a pending destination named in
 * JumpActivity's static fields. The other two footer tabs switch to the spending and account
 * screens, and the back key must be pressed twice within two seconds to exit.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.application.MyApplication;
import com.tortalia.printbuyer.bean.NoticeBean_getNotice;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.NoticeManager_getNotice;
import com.tortalia.printbuyer.data.UserManager_getReplenishUserInfoState;
import com.tortalia.printbuyer.utils.ToastUtil;

public class NoticeActivity extends BaseActivity {

    private TextView mTv_main_tittle;

    private LinearLayout mLl_menu_expend, mLl_menu_notice, mLl_menu_account;
    private ImageView mIv_menu_expend, mIv_menu_notice, mIv_menu_account;
    private TextView mTv_menu_expend, mTv_menu_notice, mTv_menu_account;
    private TextView mTv_desc;
    /**
     * Result codes passed to NoticeManager_getNotice; the positive one marks success, and the
     * negative one carries error text in msg.obj.
     */
    private final int HANDLER_GET_NOTICE_OK = 3;
    private final int HANDLER_GET_NOTICE_ERR = -3;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what){
            case HANDLER_GET_NOTICE_OK:
                // The text comes from the shared NoticeBean_getNotice singleton, not from the
                // message, so that bean must already hold the new notice when code 3 arrives.
                mTv_desc.setText(NoticeBean_getNotice.instance().getNotice());
                break;
            case HANDLER_GET_NOTICE_ERR:
                ToastUtil.StartToast(this,msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_notice);
    }

    @Override
    public void myInitView() {
        mTv_main_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_main_tittle.setText("公告");
        mLl_menu_expend = (LinearLayout) findViewById(R.id.my_footer_bar_ll_menu_expend);
        mLl_menu_notice = (LinearLayout) findViewById(R.id.my_footer_bar_ll_menu_notice);
        mLl_menu_account = (LinearLayout) findViewById(R.id.my_footer_bar_ll_menu_account);

        mIv_menu_expend = (ImageView) findViewById(R.id.my_footer_bar_iv_menu_expend);
        mIv_menu_notice = (ImageView) findViewById(R.id.my_footer_bar_iv_menu_notice);
        mIv_menu_account = (ImageView) findViewById(R.id.my_footer_bar_iv_menu_account);
        mTv_menu_expend = (TextView) findViewById(R.id.my_footer_bar_tv_menu_expend);
        mTv_menu_notice = (TextView) findViewById(R.id.my_footer_bar_tv_menu_notice);
        mTv_menu_account = (TextView) findViewById(R.id.my_footer_bar_tv_menu_account);

        // 控制选中的底部菜单UI样式
        mIv_menu_notice.setImageResource(R.mipmap.home_menu_notice_true);
        // Only the notice tab is styled as selected; the other two keep their layout defaults.
        mTv_menu_notice.setTextColor(Color.parseColor("#4ca4ff"));

        mLl_menu_expend.setOnClickListener(this);
        mLl_menu_notice.setOnClickListener(this);
        mLl_menu_account.setOnClickListener(this);

        mTv_desc = (TextView) findViewById(R.id.activity_notice_tv_desc);
    }

    @Override
    public void myInitData() {

        // A null type also enters this branch, since "".equals(null) is false; it is then reset to
        // "" like any unknown type.
        if (!"".equals(JumpActivity.type)) {
            Intent intent = new Intent();
            // Only "buywater" leads anywhere; it opens WaterActivity_addWater with
            // JumpActivity.params as the "key" extra.
            if ("buywater".equals(JumpActivity.type)) {
                intent.setClass(this, WaterActivity_addWater.class);
                intent.putExtra("key", JumpActivity.params);
                startActivity(intent);
            }
            // Clearing the type makes the forward happen once; without it, running myInitData
            // again would open the water screen again.
            JumpActivity.type = "";
        }
    }

    /**
     * Runs on every resume, so the notice is fetched again each time the user comes back. The
     * second request uses codes 9999 and -999, which have no case in this class's myHandler.
     */
    @Override
    public void myOnResume() {
        // 获取服务公告
        NoticeManager_getNotice.instance().execute_http_post(mHandler,new int[]{HANDLER_GET_NOTICE_OK,HANDLER_GET_NOTICE_ERR}
                ,new String[] {
                        UserBean.instance().getUUID(),
                        SafeBean.instance().getCardType()});

        // 获取用户信息补充状态
        UserManager_getReplenishUserInfoState.instance()
                .execute_http_post(mHandler, new int[]{9999, -999},
                        new String[]{
                                UserBean.instance().getUUID(),
                        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target to the top
            // of the task instead of stacking a new one. The notice tab has no case, so tapping it
            // does nothing.
            case R.id.my_footer_bar_ll_menu_expend:// 消费
                startActivity(new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setClass(this, PrintActivity_total.class));
                break;
            case R.id.my_footer_bar_ll_menu_account:// 账户
                startActivity(new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setClass(this, HomeActivity_2.class));
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit hint. Because it starts at 0, the first
     * press always shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a press at 10000 ms followed by one at 11500 ms exits, since 1500 is not
            // over 2000. A second press at 12500 ms instead shows the hint again and restarts the
            // window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                new MyApplication().exit();
            }

            // Consuming the back key stops the default handling from closing the screen on the
            // first press.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void myOnDestroy() {

    }
}
