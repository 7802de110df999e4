/*
 * Shows the buyer's home screen: a header with name, card, balance and today's totals, a grid of
 * menu entries loaded from the server, and a footer bar with this page's tab highlighted. The
 * views are found in myInitView, and myInitData starts the menu request, which needs mGv_menu to
 * be found already. myOnResume refills the header and starts the daily consumption query each time
 * the screen comes back. Network managers and dialogs report back by posting the HANDLER_ codes to
 * mHandler, and myHandler turns each code into a redraw, a toast, a logout or the camera.
 * refreshView takes its figures from the SafeBean, UserBean and PrintBean_day_consume singletons,
 * not from the message.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalia.printbuyer.Constant;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.Home2Adapter_menuList;
import com.tortalia.printbuyer.bean.PrintBean_day_consume;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.HomeManager_homeMenu;
import com.tortalia.printbuyer.data.LoginOutManager;
import com.tortalia.printbuyer.data.PrintManager_day_consume;
import com.tortalia.printbuyer.dialog.LoginOutDialog;
import com.tortalia.printbuyer.utils.DataUtil;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;
import com.tortalia.printbuyer.utils.ToastUtil;
import com.tortalia.printbuyer.zxing.activity.CaptureActivity;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 改版 首页
 */
public class HomeActivity_2 extends BaseActivity {
    // ---------------------------------------- 各种组件 --------------------------------------------
    /**
     * 使用当前的菜单
     */
    private LinearLayout mLl_menu_expend;
    private LinearLayout mLl_menu_notice;
    private LinearLayout mLl_menu_account;
    private ImageView mIv_menu_expend;
    private ImageView mIv_menu_notice;
    private ImageView mIv_menu_account;
    private TextView mTv_menu_expend;
    private TextView mTv_menu_notice;
    private TextView mTv_menu_account;

    private ImageView mIv_user_icon;// 用户icon
    private ImageView mIv_exit;// 退出

    private TextView mTv_user_desc;// 用户描述
    private TextView mTv_user_card;// 用户卡号
    private TextView mTv_balance;// 余额
    private TextView mTv_today_consume_income;// 今日消费 收入
    private TextView mTv_other_fee;// 其他费用
    private TextView mTv_other_wait_pay;// 待付
    private TextView mTv_withdraw;// 转出
    private TextView mTv_recharge;// 转入
    private LinearLayout mLl_df_ds;// df ds布局

    private GridView mGv_menu;
    private Home2Adapter_menuList mHome2Adapter_menuList;

    /**
     * 余额
     */
    private TextView mTv_balance_pay;

    /**
     * 欠款
     */
    private TextView mTv_debt_pay;

    /**
     * 现金
     */
    private TextView mTv_cash_pay;

    // ---------------------------------------- 各种变量 --------------------------------------------
    private final int HANDLER_LOGIN_OUT = 0;
    /**
     * These message codes reach myHandler as msg.what. Success codes are positive and failure or
     * no-data codes are negative. Each value must stay distinct, because the switch tells the
     * replies apart by that number alone.
     */
    private final int HANDLER_QUERY_CONSUME_RECORD_OK = 1;
    private final int HANDLER_QUERY_CONSUME_RECORD_NO_DATE = -11;
    private final int HANDLER_QUERY_CONSUME_RECORD_ERR = -1;
    private final int HANDLER_QUERY_DPAY_RECORD_OK = 3;
    private final int HANDLER_QUERY_DPAY_RECORD_ERR = -3;
    private final int HANDLER_QUERY_DPAY_RECORD_NO_DATE = -12;
    private final int HANDLER_GET_MENU_LIST_ERR = -4;
    private final int HANDLER_GET_MENU_LIST_OK = 4;
    private final int HANDLER_ON_OPEN_CARMER_OK = 5;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_QUERY_DPAY_RECORD_OK:// 待付记录
            case HANDLER_QUERY_CONSUME_RECORD_OK:// 消费记录
                refreshView();
                break;
            case HANDLER_QUERY_CONSUME_RECORD_NO_DATE:// 无消费记录
                refreshView(); // with no deals today the balance and zero figures still show
            // The no-data case above falls through to here, so with no records the view is
            // refreshed and msg.obj is also shown as a toast.
            case HANDLER_GET_MENU_LIST_ERR:// 获取菜单失败
            case HANDLER_QUERY_CONSUME_RECORD_ERR:// 消费记录 err
                // For these codes msg.obj.toString() is called directly, so whoever posts them
                // must put a non-null message in obj.
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_LOGIN_OUT:// 确认退出
                // The local cache is cleared before the login screen opens, and finish removes
                // this home screen from the back stack.
                LoginOutManager.instance(HomeActivity_2.this).clearCache();
                startActivity(new Intent().setClass(HomeActivity_2.this, LoginActivity.class));
                finish();
                break;
            case HANDLER_GET_MENU_LIST_OK:
                // The menu reply only asks the adapter to redraw; the menu contents are not read
                // here.
                mHome2Adapter_menuList.refreshView();
                break;
            case HANDLER_ON_OPEN_CARMER_OK:// 调起相机
                // Request code 0 is passed, but onActivityResult checks only the result code.
                startActivityForResult(new Intent(this, CaptureActivity.class), 0);
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_home_2);// 设置 Content 视图
    }

    @Override
    public void myInitView() {
        /***************** 底部的菜单栏 ****************/
        mLl_menu_expend = findViewById(R.id.my_footer_bar_ll_menu_expend);
        mLl_menu_notice = findViewById(R.id.my_footer_bar_ll_menu_notice);
        mLl_menu_account = findViewById(R.id.my_footer_bar_ll_menu_account);

        mIv_menu_expend = findViewById(R.id.my_footer_bar_iv_menu_expend);
        mIv_menu_notice = findViewById(R.id.my_footer_bar_iv_menu_notice);
        mIv_menu_account = findViewById(R.id.my_footer_bar_iv_menu_account);

        mTv_menu_expend = findViewById(R.id.my_footer_bar_tv_menu_expend);
        mTv_menu_notice = findViewById(R.id.my_footer_bar_tv_menu_notice);
        mTv_menu_account = findViewById(R.id.my_footer_bar_tv_menu_account);
        // Highlights the account tab with its selected icon and blue text. Clicks on that tab
        // still reach onClick, which has no case for it, so nothing happens.
        mIv_menu_account.setImageResource(R.mipmap.home_menu_account_true);
        mTv_menu_account.setTextColor(Color.parseColor("#4ca4ff"));

        // 添加事件
        mLl_menu_expend.setOnClickListener(this);
        mLl_menu_notice.setOnClickListener(this);
        mLl_menu_account.setOnClickListener(this);

        /****************** 主页的头 **********************/
        mIv_user_icon = findViewById(R.id.activity_home_2_iv_user_icon);
        mIv_exit = findViewById(R.id.activity_home_2_iv_exit);

        mTv_user_desc = findViewById(R.id.activity_home_2_tv_user_desc);
        mTv_user_card = findViewById(R.id.activity_home_2_user_card);
        mTv_balance = findViewById(R.id.activity_home_2_tv_balance);
        mTv_today_consume_income = findViewById(R.id.activity_home_2_tv_today_consume_income);
        mTv_other_fee = findViewById(R.id.activity_home_2_tv_other_fee);

        mTv_other_wait_pay = findViewById(R.id.activity_home_2_tv_wait_pay);
        mTv_withdraw = findViewById(R.id.activity_home_2_tv_withdraw);
        mTv_recharge = findViewById(R.id.activity_home_2_tv_recharge);
        mLl_df_ds = findViewById(R.id.activity_home_2_ll_df_ds);

        /***************** 网格View ***********************/
        mGv_menu = findViewById(R.id.activity_home_2_gv_menu);
        // 添加事件
        mIv_user_icon.setOnClickListener(this);
        mIv_exit.setOnClickListener(this);

        mTv_balance.setOnClickListener(this);
        mTv_today_consume_income.setOnClickListener(this);

        mTv_withdraw.setOnClickListener(this);
        mTv_recharge.setOnClickListener(this);

        mLl_df_ds.setOnClickListener(this);


        /******************* 余额 欠款 现金 **********************/
        mTv_balance_pay = findViewById(R.id.activity_home_2_tv_balance_pay);
        mTv_debt_pay = findViewById(R.id.activity_home_2_tv_debt_pay);
        mTv_cash_pay = findViewById(R.id.activity_home_2_tv_cash_pay);
    }

    @Override
    public void myInitData() {
        // The adapter receives mHandler. The menu request sends the UUID, user type and card type,
        // and it answers with HANDLER_GET_MENU_LIST_OK or HANDLER_GET_MENU_LIST_ERR.
        mHome2Adapter_menuList = new Home2Adapter_menuList(this, mHandler);
        mGv_menu.setAdapter(mHome2Adapter_menuList);// 设置Adapter

        // 获取菜单
        HomeManager_homeMenu.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_MENU_LIST_OK, HANDLER_GET_MENU_LIST_ERR},
                new String[]{UserBean.instance().getUUID(),
                        SafeBean.instance().getUserBeanType(),// 用户类型
                        SafeBean.instance().getCardType()});// 卡片类型
    }

    /**
     * 扫描二维码后,start的回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan result code is tested. On a match, data and its extras are used without
        // null checks, so the scanner must always return them.
        if (resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");

            // A null result, an empty id and an unknown prefix all get the same hint toast.
            if (result == null) {
                ToastUtil.StartToast(this, "请扫描比尔的二维码");
                return;
            }

            // pay
            if (result.contains("#pay")) {

                // The lookbehind and lookahead keep only the text between "id=" and "#pay": for
                // "x?id=57#pay" the match is "57". The lazy .+? needs at least one character, so
                // "id=#pay" matches nothing. If several matches exist, the loop keeps the last
                // one.
                Matcher matcher = Pattern.compile("(?<=id=)(.+?)(?=#pay)").matcher(result);

                String id = "";
                while (matcher.find()) {
                    id = matcher.group();
                }

                // With no match, id keeps its empty starting value and is rejected like a foreign
                // code.
                if ("".equals(id)) {
                    ToastUtil.StartToast(HomeActivity_2.this, "请扫描比尔的二维码");
                    return;
                }

                // 跳转到订单详情页面
                Intent intent = new Intent();
                intent.putExtra("qr_id", id);
                intent.setClass(this, ScanActivity_orderInfo.class);
                startActivity(intent);

            } else if (result.contains("#ctdl")) {// 登录

                Intent intent = new Intent();
                // For login codes the whole scanned text is passed on unchanged under the "result"
                // key; nothing is parsed here.
                intent.putExtra("result", result);
                intent.setClass(this, LoginActivity_weight.class);
                startActivity(intent);

            } else {
                ToastUtil.StartToast(HomeActivity_2.this, "请扫描比尔的二维码");
            }
        }
    }

    @Override
    public void myOnResume() {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.instance(this);
        // The header is rebuilt on every resume from SafeBean and the stored market_name; for name
        // A and market M it reads "A (M)". queryData then refreshes the figures.
        mTv_user_desc.setText(SafeBean.instance().getUserBeanName() + " (" + spUtils.getString("market_name") + ")");
        mTv_user_card.setText(SafeBean.instance().getUserBeanCurrentCode());
        queryData();// 查询数据
    }

    /**
     * 处理点击 这里包括导航栏的
     */
    @Override
    public void onClick(View v) {// 触发事件
        // Two switches run one after the other on the same id: the first covers the footer tabs
        // and the second the header controls. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
        // instance of the target activity forward instead of stacking a new one.
        switch (v.getId()) {
            case R.id.my_footer_bar_ll_menu_expend:// expend
                startActivity(new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setClass(this, PrintActivity_total.class));
                break;
            case R.id.my_footer_bar_ll_menu_notice:// notice
                startActivity(new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setClass(this, NoticeActivity.class));
                break;
        }

        // 点击事件
        switch (v.getId()) {
            case R.id.activity_home_2_iv_exit:
                LoginOutDialog.instance().showLogOutDialog(mHandler, this, HANDLER_LOGIN_OUT);
                break;
            case R.id.activity_home_2_iv_user_icon:// 用户icon
                // nextInt gives an index in [0, length). TIPS_OF_THE_DAY must be non-empty, or
                // nextInt(0) throws.
                ToastUtil.StartToast(this, Constant.TIPS_OF_THE_DAY[(new Random()).nextInt(Constant.TIPS_OF_THE_DAY.length)]);// 使用吐司
                break;
            case R.id.activity_home_2_tv_balance:// 查看流水
                startActivity(new Intent().setClass(this, AccessActivity_record.class));// 查看流水
                break;
            case R.id.activity_home_2_ll_df_ds:// 点击代付订单
                startActivity(new Intent().setClass(this, OrderActivity_waitPay.class));
                break;

            case R.id.activity_home_2_tv_withdraw://  买主转出
                // 检查是否开放买主转出
                if ("0".equals(UserBean.instance().getBuyerCanWithDraw())) {
                    ToastUtil.StartToast(this, "该市场暂未开放转出功能，请前往窗口进行转出");
                    return;
                }

                if (!"1".equals(UserBean.instance().getCan_pay())) {
                    ToastUtil.StartToast(this, "该市场未开放此功能,敬请期待");
                    return;
                }

                if ("0".equals(SafeBean.instance().getCardType())) {
                    ToastUtil.StartToast(this, "副卡无权操作此功能");// 副卡无权操作此功能
                    return;
                }

                // ************************* 操作 *****************************
                startActivity(new Intent().setClass(this, WithDrawActivity_doWithDraw.class));
                break;
            case R.id.activity_home_2_tv_recharge:
                // 检查是否开放买主转入
                if ("0".equals(UserBean.instance().getBuyerCanRecharge())) {
                    ToastUtil.StartToast(this, "该市场暂未开放转入功能，请前往窗口进行转入");
                    return;
                }

                if (!"1".equals(UserBean.instance().getCan_pay())) {
                    ToastUtil.StartToast(this, "该市场未开放此功能,敬请期待");
                    return;
                }

                startActivity(new Intent().setClass(this, ReChargeActivity_doReCharge.class));// 充值
                break;
        }
    }

    /**
     * 查询数据
     */
    private void queryData() {
        SafeBean mSafeBean = SafeBean.instance();
        // The loading dialog is shown before the request starts. The reply codes go in the order
        // OK, ERR, NO_DATE, matching the cases in myHandler. The arguments are the UUID, the user
        // type, two fixed "1" values, the date from DataUtil.getYDM() and an empty last field.
        mLoadingDialog.show();
        PrintManager_day_consume.instance().execute_http_post(mHandler, new int[]{
                        HANDLER_QUERY_CONSUME_RECORD_OK, HANDLER_QUERY_CONSUME_RECORD_ERR, HANDLER_QUERY_CONSUME_RECORD_NO_DATE},
                new String[]{
                        UserBean.instance().getUUID(),
                        mSafeBean.getUserBeanType(),
                        "1", "1",
                        DataUtil.getYDM(),
                        ""});
    }

    /**
     * 刷新一些数据显示
     */
    private void refreshView() {
        SafeBean mSafeBean = SafeBean.instance();

        // Values come from singletons, not from the message. Each branch that calls this therefore
        // shows whatever those objects hold at that moment.
        mTv_other_wait_pay.setText("待付 " + mSafeBean.getUserBeanDF());
        mTv_balance.setText(mSafeBean.getBala());
        mTv_today_consume_income.setText("今日消费 " + mSafeBean.getConsume());

        // Market type "0" shows the combined fee line and hides the three payment lines; any other
        // value, null included, does the reverse. Each branch sets all four visibilities, so a
        // change of market type between calls leaves no stale line showing.
        if ("0".equals(UserBean.instance().getMarket_type())) {
            mTv_other_fee.setText("水/冰/池/小票费合计 " + PrintBean_day_consume.instance().getTotal_water());
            mTv_other_fee.setVisibility(View.VISIBLE);
            mTv_balance_pay.setVisibility(View.GONE);
            mTv_debt_pay.setVisibility(View.GONE);
            mTv_cash_pay.setVisibility(View.GONE);
        } else {
            // 其他市场
            mTv_other_fee.setVisibility(View.GONE);

            // 余额 欠款 现金
            mTv_balance_pay.setText("余额 " + PrintBean_day_consume.instance().getTotal_balance_pay());
            mTv_debt_pay.setText("欠款 " + PrintBean_day_consume.instance().getTotal_debt_pay());
            mTv_cash_pay.setText("现金 " + PrintBean_day_consume.instance().getTotal_cash_pay());

            mTv_balance_pay.setVisibility(View.VISIBLE);
            mTv_debt_pay.setVisibility(View.VISIBLE);
            mTv_cash_pay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void myOnDestroy() {

    }
}
