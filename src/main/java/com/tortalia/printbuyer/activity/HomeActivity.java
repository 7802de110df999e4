/*
 * Runs the buyer's home screen. It shows the balance, name, code, today's consumption and the
 * amount awaiting payment, plus one list that switches between today's consumption records and
 * pending-payment orders, and a side drawer of navigation entries. Each resume shows a loading
 * dialog, posts two HTTP queries that report back to mHandler by message code, and starts a push
 * listener. myHandler dismisses the dialog and calls refreshView, which reads the SafeBean,
 * PrintBean_day_consume, PrintBean_day_dPay and PrintBean_allDay_consume singletons rather than
 * the message. mBl_dPay records which list is active and is flipped only in changeConsumeAndDPay.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.HomeAdapter_top5_consume;
import com.tortalia.printbuyer.adapter.OrderAdapter_waitPay;
import com.tortalia.printbuyer.bean.PrintBean_allDay_consume;
import com.tortalia.printbuyer.bean.PrintBean_day_consume;
import com.tortalia.printbuyer.bean.PrintBean_day_dPay;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.LoginOutManager;
import com.tortalia.printbuyer.data.PrintManager_day_consume;
import com.tortalia.printbuyer.data.PrintManager_day_dPay;
import com.tortalia.printbuyer.dialog.LoginOutDialog;
import com.tortalia.printbuyer.listener.HomeListener_consume;
import com.tortalia.printbuyer.listener.HomeListener_dPay;
import com.tortalia.printbuyer.push.XHXPush;
import com.tortalia.printbuyer.update.UpdateManager;
import com.tortalia.printbuyer.utils.DataUtil;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;
import com.tortalia.printbuyer.utils.ToastUtil;

/**
 * Tab clicks, the drawer, the back key and server replies all end in refreshView, which redraws
 * from shared singletons, so the screen always matches whatever those singletons last held.
 */
public class HomeActivity extends BaseActivity {

    private final String TAG = "HomeActivity";

    /**
     * Codes handed to the query managers in queryData and matched in myHandler; each query has its
     * own OK, ERR and NO_DATE code, so all values must stay distinct from each other and from
     * HANDLER_LOGIN_OUT.
     */
    private final int HANDLER_QUERY_CONSUME_RECORD_OK = 1;
    private final int HANDLER_QUERY_CONSUME_RECORD_NO_DATE = -11;
    private final int HANDLER_QUERY_CONSUME_RECORD_ERR = -1;
    private final int HANDLER_QUERY_DPAY_RECORD_OK = 3;
    private final int HANDLER_QUERY_DPAY_RECORD_ERR = -3;
    private final int HANDLER_QUERY_DPAY_RECORD_NO_DATE = -12;


    /**
     * Sent both by the push callback and by LoginOutDialog, so either path ends in the same logout
     * branch of myHandler.
     */
    private final int HANDLER_LOGIN_OUT = 0;

    private Button mBtn_main_reCharge;
    private Button mBtn_main_withDraw;
    private Button mBtn_main_showMore;

    private LinearLayout mLLayout_main_01;
    private LinearLayout mLLayout_main_02;
    private LinearLayout mLLayout_main_03;

    private View mV_main_underLine_01;
    private View mV_main_underLine_02;

    private TextView mTv_main_tittle;
    private TextView mTv_main_bala;
    private TextView mTv_main_name;
    private TextView mTv_main_code;
    private TextView mTv_main_today_consume;
    private TextView mTv_other_fee;
    private TextView mTv_main_today_waitPay;
    private TextView mTv_main_date;
    private TextView mTv_main_totalWeight;
    private TextView mTv_main_d_sf;


    private ListView mLv_main;
    private HomeAdapter_top5_consume mAdapter_main_consume;
    private OrderAdapter_waitPay mAdapter_main_dPay;
    private ImageButton mIg_main_menu;

    private LinearLayout mLLayout_left_debt, mLLayout_left_origin_show;

    /**
     * False shows today's consumption, true shows pending-payment orders; it starts false to match
     * the consumption adapter attached in myInitData.
     */
    private boolean mBl_dPay = false;

    /**
     * Shown in place of the list whenever the active list has no entries, with the list hidden.
     */
    private ImageView mIv_main_lvNoData;

    private LinearLayout mLLayout_left_phone;
    private LinearLayout mLLayout_left_cards;
    private LinearLayout mLLayout_left_bank;
    private LinearLayout mLLayout_left_accessRecord;
    private LinearLayout mLLayout_left_about;
    private LinearLayout mLLayout_left_feedback;
    private LinearLayout mLLayout_left_exit;
    private TextView mTv_left_phone;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mLeftDrawer;

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the drawer on pause, so the screen is not still showing the drawer when the user
        // comes back from an activity opened from it.
        mDrawerLayout.closeDrawer(mLeftDrawer);
    }

    @Override
    public void myHandler(Message msg) {
        // Every message dismisses the loading dialog first, including error, no-data and logout.
        // Since two queries run per show, the first reply to arrive hides it.
        mLoadingDialog.dismiss();
        switch (msg.what) {
            case HANDLER_QUERY_CONSUME_RECORD_ERR:
                // The message object's text is shown as-is, so error and no-data replies for
                // consumption must carry a non-null obj.
                ToastUtil.StartToast(this, msg.obj.toString());
                break;

            case HANDLER_QUERY_CONSUME_RECORD_OK: // 刷新消费
                refreshView();
                ToastUtil.StartToast(this, msg.obj.toString());
                break;


            case HANDLER_QUERY_CONSUME_RECORD_NO_DATE: // 无消费记录
                ToastUtil.StartToast(this, msg.obj.toString());
                break;

            // Pending-payment error and no-data replies change nothing on screen; only the
            // consumption query reports those cases to the user.
            case HANDLER_QUERY_DPAY_RECORD_ERR:
                break;

            case HANDLER_QUERY_DPAY_RECORD_OK: // 刷新待付
                ToastUtil.StartToast(this, msg.obj.toString());
                refreshView();
                break;

            case HANDLER_QUERY_DPAY_RECORD_NO_DATE: // 无待付
                break;

            case HANDLER_LOGIN_OUT:
                // The login cache is cleared and the push listener stopped before opening
                // LoginActivity; finish removes the home screen so Back cannot return to it.
                LoginOutManager.instance(this).clearCache();
                XHXPush.instance().stop();
                startActivity(new Intent().setClass(this, LoginActivity.class));
                finish();
                break;


            default:
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_home);
    }

    @Override
    public void myOnResume() {
        // Runs on every return to the foreground, so amounts and lists are re-queried after each
        // child activity closes.
        mLoadingDialog.show();
        queryData();

        XHXPush.instance().setConent(this, this, "2", "");
        // Push message "1" re-queries both lists without showing the loading dialog. Message "3"
        // logs out, and any other message is ignored.
        XHXPush.instance().start(new XHXPush.PushCallBack() {
            @Override
            public void onGetMsg(String msg) {
                if("1".equals(msg)) {
                    queryData();
                } else if("3".equals(msg)) {


                    // Logout goes through mHandler so that it takes the same path as the drawer's
                    // exit dialog.
                    HandlerUtils.sendMessage(mHandler, HANDLER_LOGIN_OUT, "");

                }
            }
        });
    }


    @Override
    public void myInitView() {

        // Looks up every view and sets the activity as click listener. Drawer entries are then
        // hidden according to card type, the can_pay flag and stored preferences.
        mIv_main_lvNoData = (ImageView) findViewById(R.id.home_main_lv_nodata);
        mTv_main_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_main_bala = (TextView) findViewById(R.id.home_main_tv_bala);
        mTv_main_name = (TextView) findViewById(R.id.home_main_tv_name);
        mTv_main_code = (TextView) findViewById(R.id.home_main_tv_code);
        mTv_other_fee = (TextView) findViewById(R.id.home_main_tv_other_fee);
        mTv_main_today_consume = (TextView) findViewById(R.id.home_main_tv_today_consume);
        mTv_main_today_waitPay = (TextView) findViewById(R.id.home_main_tv_today_waitpay);
        mTv_main_date = (TextView) findViewById(R.id.home_main_tv_date);
        mTv_main_totalWeight = (TextView) findViewById(R.id.home_main_tv_total_weight);
        mTv_main_d_sf = (TextView) findViewById(R.id.home_main_tv_d_sf);

        mBtn_main_reCharge = (Button) findViewById(R.id.home_main_btn_recharge);
        mBtn_main_withDraw = (Button) findViewById(R.id.home_main_btn_withdraw);
        mBtn_main_showMore = (Button) findViewById(R.id.home_main_btn_showmore);

        mLLayout_main_01 = (LinearLayout) findViewById(R.id.home_main_ll_01);
        mLLayout_main_02 = (LinearLayout) findViewById(R.id.home_main_ll_02);
        mLLayout_main_03 = (LinearLayout) findViewById(R.id.home_main_ll_03);

        mV_main_underLine_01 = findViewById(R.id.home_main_v_underline_01);
        mV_main_underLine_02 = findViewById(R.id.home_main_v_underline_02);

        mLv_main = (ListView) findViewById(R.id.home_main_lv);
        // The title bar's back button is reused as the drawer's menu button with a menu icon; its
        // clicks open the drawer in onClick.
        mIg_main_menu = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIg_main_menu.setBackgroundResource(R.mipmap.menu);
        mIg_main_menu.setVisibility(View.VISIBLE);

        mTv_main_bala.setOnClickListener(this);

        mBtn_main_reCharge.setOnClickListener(this);
        mBtn_main_withDraw.setOnClickListener(this);
        mLLayout_main_01.setOnClickListener(this);
        mLLayout_main_02.setOnClickListener(this);
        mLLayout_main_03.setOnClickListener(this);
        mBtn_main_showMore.setOnClickListener(this);

        mIg_main_menu.setOnClickListener(this);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mLeftDrawer = (LinearLayout) findViewById(R.id.home_left_drawer);

        mLLayout_left_phone = (LinearLayout) findViewById(R.id.home_left_ll_phone);
        mLLayout_left_cards = (LinearLayout) findViewById(R.id.home_left_ll_cards);
        mLLayout_left_bank = (LinearLayout) findViewById(R.id.home_left_ll_bankcard);
        String cardType = SafeBean.instance().getCardType();

        // The bank-card entry is hidden when either check matches: card type "1" or can_pay "1".
        if("1".equals(cardType)) {
            mLLayout_left_bank.setVisibility(View.GONE);
        }

        if("1".equals(UserBean.instance().getCan_pay())) { // 1-允许 0-不允许
            mLLayout_left_bank.setVisibility(View.GONE);
        }

        mLLayout_left_accessRecord = (LinearLayout) findViewById(R.id.home_left_ll_access_record);
        mLLayout_left_about = (LinearLayout) findViewById(R.id.home_left_ll_about);
        mLLayout_left_feedback = (LinearLayout) findViewById(R.id.home_left_ll_feedback);
        mLLayout_left_exit = (LinearLayout) findViewById(R.id.home_left_ll_exit);

        SharedPreferencesUtils spu = SharedPreferencesUtils.instance(this);
        mLLayout_left_debt = (LinearLayout) findViewById(R.id.home_left_ll_debt);
        mLLayout_left_debt.setOnClickListener(this);
        // The debt entry shows only when the stored "showDebt" value is exactly "1"; any other
        // value, null included, hides it.
        mLLayout_left_debt.setVisibility("1".equals(spu.getString("showDebt")) ? View.VISIBLE : View.GONE);

        mLLayout_left_origin_show = (LinearLayout) findViewById(R.id.home_left_ll_origin_show);
        // The origin entry shows only when the stored "showSource" value is exactly "0".
        mLLayout_left_origin_show.setVisibility("0".equals(spu.getString("showSource")) ? View.VISIBLE : View.GONE);

        mTv_left_phone = (TextView) findViewById(R.id.home_left_tv_phone);

        mLLayout_left_phone.setOnClickListener(this);
        mLLayout_left_bank.setOnClickListener(this);
        mLLayout_left_feedback.setOnClickListener(this);
        mLLayout_left_about.setOnClickListener(this);
        mLLayout_left_accessRecord.setOnClickListener(this);
        mLLayout_left_exit.setOnClickListener(this);
        mLLayout_left_cards.setOnClickListener(this);
        mLLayout_left_origin_show.setOnClickListener(this);
    }

    @Override
    public void myInitData() {
        // Fills the screen with initial values before any query reply and attaches the consumption
        // adapter, matching mBl_dPay's starting value of false. The pending-payment adapter is
        // created here but attached only in refreshView.
        mTv_main_tittle.setText("客户通-买家版");

        UpdateManager.instance(this, this).checkUpdate();

        mAdapter_main_dPay = new OrderAdapter_waitPay(this);

        mAdapter_main_consume = new HomeAdapter_top5_consume(this);
        mLv_main.setAdapter(mAdapter_main_consume);

        SafeBean sb = SafeBean.instance();
        mTv_main_name.setText(sb.getUserBeanName());
        mTv_main_code.setText(sb.getUserBeanCode());

        // Today's consumption and the other-fee line start at 0.0 and get their real values on the
        // first successful reply.
        mTv_main_today_consume.setText("0.0");
        mTv_other_fee.setText("水/冰水/池合计 0.0元");
        mTv_main_today_waitPay.setText(sb.getUserBeanDF());
        mTv_main_bala.setText(sb.getBala());

        mTv_main_d_sf.setText("待付金额 :");


        // Card type "0" hides sub-card maintenance; withdraw in onClick treats the same value as a
        // card without rights.
        if("0".equals(sb.getCardType())) {
            mLLayout_left_cards.setVisibility(View.GONE);
        }

        mLv_main.setOnItemClickListener(new HomeListener_consume(this));

        mTv_left_phone.setText(sb.getUserBeanCode());
    }

    // 刷新视图
    private void refreshView() {
        // The header amounts are rewritten from SafeBean on every call, whichever list is active.
        // The list's item-click listener is then replaced, so that taps are handled for the
        // adapter being shown.
        SafeBean sb = SafeBean.instance();

        mTv_main_today_waitPay.setText(sb.getUserBeanDF());
        mTv_main_bala.setText(sb.getBala());

        mTv_main_today_consume.setText(sb.getConsume());

        mTv_other_fee.setText("水/冰水/池合计 " + PrintBean_day_consume.instance().getTotal_water() + "元");


        // Pending-payment mode shows a fixed grey heading and the deal count instead of the date
        // and net weight.
        if(mBl_dPay) {
            // 刷新待付

            mTv_main_date.setText("待付订单");
            mTv_main_date.setTextColor(getResources().getColor(R.color.lineColor_888888));
            mTv_main_totalWeight.setText("待付笔数: " + PrintBean_day_dPay.instance().getDeal_num());
            mLv_main.setOnItemClickListener(new HomeListener_dPay(this));

            // getDeal_list must not be null here; an empty list shows the no-data image instead of
            // the list.
            if (PrintBean_day_dPay.instance().getDeal_list().size() != 0) {

                mIv_main_lvNoData.setVisibility(View.GONE);
                mLv_main.setVisibility(View.VISIBLE);
                mLv_main.setAdapter(mAdapter_main_dPay);
                mAdapter_main_dPay.refreshView();
            } else {
                mIv_main_lvNoData.setVisibility(View.VISIBLE);
                mLv_main.setVisibility(View.GONE);
            }
        } else { // 刷新消费

            mTv_main_date.setText(SafeBean.instance().getData());
            mTv_main_date.setTextColor(getResources().getColor(R.color.themecolor));
            mTv_main_totalWeight.setText("净重: " + sb.getWeight());

            mLv_main.setOnItemClickListener(new HomeListener_consume(this));
            // Whether today has consumption is decided by an entry in PrintBean_allDay_consume
            // under today's key from DataUtil.getYDM(), not by the adapter's contents.
            if (PrintBean_allDay_consume.instance().getDataOfDate(DataUtil.getYDM()) != null) {

                mIv_main_lvNoData.setVisibility(View.GONE);
                mLv_main.setVisibility(View.VISIBLE);

                mLv_main.setAdapter(mAdapter_main_consume);
                mAdapter_main_consume.refreshView();
            } else {
                mIv_main_lvNoData.setVisibility(View.VISIBLE);
                mLv_main.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the tapped view, covering both drawer entries and main-screen
        // controls.
        switch (v.getId()) {
            // left
            case R.id.home_left_ll_origin_show:
                startActivity(new Intent().setClass(this, OriginActivity_show.class));
                break;

            case R.id.home_left_ll_phone:
                // The phone entry only shows a toast and opens nothing.
                ToastUtil.StartToast(this, "phone");
                break;

            case R.id.home_left_ll_cards: // 子卡维护
                startActivity(new Intent().setClass(this, CardActivity_vice_list.class));
                break;
            case R.id.home_left_ll_bankcard: // 绑定银行卡

                startActivity(new Intent().setClass(this, BankActivity_list.class));
                break;
            case R.id.home_left_ll_access_record: // 出入场记录
                startActivity(new Intent().setClass(this, AccessActivity_record.class));
                break;

            case R.id.home_left_ll_about:
                startActivity(new Intent().setClass(this, AboutActivity_about.class));
                break;

            case R.id.home_left_ll_feedback:
                startActivity(new Intent().setClass(this, FeedBackActivity.class));
                break;

            case R.id.home_left_ll_exit: // 退出登录
                LoginOutDialog.instance().showLogOutDialog(mHandler, this, HANDLER_LOGIN_OUT);
                break;

            case R.id.home_left_ll_debt: // 欠款列表
                startActivity(new Intent().setClass(this, DebtActivity_getDebtTotalListOfStall.class));
                break;


            // main
            case R.id.home_main_tv_bala: // 调至出入场记录界面
                // Tapping the balance opens the same access-record screen as the drawer entry.
                startActivity(new Intent().setClass(this, AccessActivity_record.class));
                break;

            case R.id.tittle_bar_ib_back:
                mDrawerLayout.openDrawer(mLeftDrawer);
                break;
            case R.id.home_main_btn_recharge:
                // Recharge opens only when can_pay is exactly "1"; any other value shows the
                // not-available toast.
                if(!"1".equals(UserBean.instance().getCan_pay())) { // 1-允许 0-不允许
                    ToastUtil.StartToast(this, "该市场未开放此功能,敬请期待");
                    return;
                }

                startActivity(new Intent().setClass(this, ReChargeActivity_doReCharge.class));

                break;

            case R.id.home_main_btn_withdraw:
                // Withdraw needs can_pay "1" and also a card type other than "0"; both checks must
                // pass.
                if(!"1".equals(UserBean.instance().getCan_pay())) { // 1-允许 0-不允许
                    ToastUtil.StartToast(this, "该市场未开放此功能,敬请期待");
                    return;
                }

                String type = SafeBean.instance().getCardType();
                if("0".equals(type)) {
                    ToastUtil.StartToast(this, "副卡无权操作此功能");
                    return;
                }


                startActivity(new Intent().setClass(this, WithDrawActivity_doWithDraw.class));
                break;

            case R.id.home_main_ll_01: // 消费记录

                changeConsumeAndDPay(false);
                break;

            case R.id.home_main_ll_02: // 待付

                changeConsumeAndDPay(true);
                break;

            case R.id.home_main_btn_showmore: // 查看更多
                // In pending-payment mode an empty deal list shows a toast instead. In consumption
                // mode the totals screen always opens.
                if(mBl_dPay) { // 待付
                    if (PrintBean_day_dPay.instance().getDeal_list().size() == 0) {
                        ToastUtil.StartToast(this, "无待付订单");
                        return;
                    }
                    startActivity(new Intent().setClass(this, OrderActivity_waitPay.class));
                } else {
                    startActivity(new Intent().setClass(this, PrintActivity_total.class));
                }
                break;

            case R.id.home_main_ll_03:

                // This area responds only in consumption mode and needs today's entry; it opens
                // the day view with today's date key and type "1". Taps in pending-payment mode do
                // nothing.
                if(!mBl_dPay) {

                    if(PrintBean_allDay_consume.instance().getDataOfDate(DataUtil.getYDM()) == null) {
                        ToastUtil.StartToast(this, "当日无交易记录");
                        return;
                    }
                        // 消费详情
                        Intent intent = new Intent();
                        intent.putExtra("date", DataUtil.getYDM());
                        intent.putExtra("type", "1");
                        intent.setClass(this, PrintActivity_total_dayOrMonth.class);
                        startActivity(intent);


                }

                break;

        }
    }

    // false:消费记录
    // true:待付
    private void changeConsumeAndDPay(boolean dPay) {

        // Tapping the tab already shown does nothing, so the list is not reloaded for no reason.
        if(dPay == mBl_dPay) return;

        // Ignores switches less than 500 ms apart; for example, after a switch at t=1000, a tap at
        // t=1300 is dropped (300 < 500) and one at t=1600 is accepted. A dropped tap leaves the
        // mode and underlines unchanged.
        if((System.currentTimeMillis() - lastChangeTime) < 500) {
            return;
        }

        lastChangeTime = System.currentTimeMillis();

        // Both lists are re-queried, and the handler refreshes the screen again when each reply
        // arrives.
        mLoadingDialog.show();
        queryData();
        if(dPay) {
            setUnDerLineSta(mV_main_underLine_01, false);
            setUnDerLineSta(mV_main_underLine_02, true);
        }
        else {
            setUnDerLineSta(mV_main_underLine_01, true);
            setUnDerLineSta(mV_main_underLine_02, false);
        }



        // Flipping equals assigning dPay, because the guard above ensures dPay differs from
        // mBl_dPay.
        mBl_dPay = !mBl_dPay;

        // Redraws at once from the data already held, so the list switches before any network
        // reply comes back.
        refreshView();
    }

    /**
     * Starts at 0, so the first switch always passes the 500 ms check.
     */
    private long lastChangeTime = 0;

    /**
     * INVISIBLE rather than GONE keeps the underline's layout space, so the tab row does not shift
     * when the selection changes.
     */
    private void setUnDerLineSta(View v, Boolean visible) {
        if(visible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Time of the last Back press that showed the exit hint; 0 means the first press always shows
     * the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Back must be pressed twice within 2000 ms to leave. A press at t shows the hint and
            // stores t; a press at t+1500 finishes; a press at t+2500 shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
            // Consuming the Back key stops the default behaviour from finishing the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void queryData() {
        // Each successful reply makes myHandler redraw the whole screen, so one query round can
        // refresh the screen twice.
        SafeBean sb = SafeBean.instance();
        // Both lists are queried whatever the mode, each reporting to mHandler with its own
        // OK/ERR/NO_DATE codes. The two calls differ only in the third string, "4" versus "1".
        PrintManager_day_dPay.instance().execute_http_post(mHandler, new int[]{HANDLER_QUERY_DPAY_RECORD_OK,
                HANDLER_QUERY_DPAY_RECORD_ERR, HANDLER_QUERY_DPAY_RECORD_NO_DATE}, new String[]{
                UserBean.instance().getUUID(), sb.getUserBeanType(), "4", "1", DataUtil.getYDM(), ""});

        PrintManager_day_consume.instance().execute_http_post(mHandler, new int[]{HANDLER_QUERY_CONSUME_RECORD_OK,
                HANDLER_QUERY_CONSUME_RECORD_ERR, HANDLER_QUERY_CONSUME_RECORD_NO_DATE},
                new String[]{UserBean.instance().getUUID(), sb.getUserBeanType(), "1", "1", DataUtil.getYDM(), ""});
    }

    @Override
    public void myOnDestroy() {
    }
}
