/*
 * Shows the order behind a scanned payment code and lets the user pay it through WeChat, Alipay or
 * the bank app, optionally combined with their balance. myInitData fetches the order by mQrId, and
 * the success message runs refreshView, which fills the views and preselects the allowed channels.
 * On submit, a pay-info request is sent with the chosen type and amount. Its success message opens
 * the matching SDK. Alipay results come back through mHandler, bank-app results through the
 * relaunch intent read in myOnResume, and WeChat success through the static mIsWxPaySuccess flag.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.caller.BankABCCaller;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.ReChargeBean_ali;
import com.tortalia.printbuyer.bean.ReChargeBean_nh;
import com.tortalia.printbuyer.bean.ReChargeBean_wx;
import com.tortalia.printbuyer.bean.ScanBean_orderInfo;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.ReChargeManager_getPayInfo;
import com.tortalia.printbuyer.data.ScanManager_getOrderInfoByQrId;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.LogUtils;
import com.tortalia.printbuyer.utils.ToastUtil;
import com.tortalia.printbuyer.wxapi.WXPayEntryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class ScanActivity_orderInfo extends BaseActivity {
    private static final String TAG = "ScanActivity_orderInfo";
    private TextView mTv_tittle;
    private ImageButton mIb_back;

    private TextView mTv_order_tittle;
    private TextView mTv_money;
    private TextView mTv_origin;
    private TextView mTv_order_desc;
    private LinearLayout mLl_balance;
    private TextView mTv_balance_desc;
    private ImageView mIv_balance;
    private LinearLayout mLl_wx;
    private TextView mTv_wx_desc;
    private ImageView mIv_wx;
    private LinearLayout mLl_ali;
    private TextView mTv_ali_desc;
    private ImageView mIv_ali;
    private LinearLayout mLl_nh;
    private TextView mTv_nh_desc;
    private ImageView mIv_nh;
    private Button mBtn_submit;

    /**
     * Holds only the three channel marks, so exactly one channel is shown as selected; the balance
     * row is a separate on/off toggle that combines with whichever channel is chosen.
     */
    private ArrayList<ImageView> mImageSta = new ArrayList<>();
    private ArrayList<TextView> mDescSta = new ArrayList<>();

    /**
     * When true the channel is charged getRecharge_money, otherwise getTotal_money. refreshView
     * overwrites this from can_balance once the order arrives.
     */
    private boolean mIsSelectPayBalance = true; //默认选中余额位true
    /**
     * Set only after refreshView has run, and checked by submit so no pay request goes out before
     * the order bean is filled.
     */
    private boolean mIsGetOrderInfo = false;
    /**
     * Holds "wx", "ali", "nh_app", or "" for nothing chosen yet. It is sent as the pay type and
     * decides in myHandler which SDK is opened.
     */
    private String mOnSelectPayType = ""; // 当前选择的支付方式
    /**
     * Static, so the scanned id outlives this instance when the bank flow finishes the screen and
     * the bank app relaunches it without a qr_id extra.
     */
    public static String mQrId = "";
    /**
     * Static, so it can be raised while this screen is in the background; myOnResume finishes the
     * screen and clears it.
     */
    public static boolean mIsWxPaySuccess = false;

    /**
     * Each request gets a pair of these codes, success first and failure second. Failures use the
     * negated success value.
     */
    private final int HANDLER_ON_GET_ORDER_INFO_OK = 1;
    private final int HANDLER_ON_GET_ORDER_INFO_ERR = -1;
    private final int HANDLER_GET_PAYINFO_OK = 2;
    private final int HANDLER_GET_PAYINFO_ERR = -2;
    private final int HANDLER_ALI_PAY_FLAG = 3;

    @Override
    public void myHandler(Message msg) {
        // Every network and Alipay result is handled here, so view updates and screen changes
        // happen in one place.
        switch (msg.what) {
            case HANDLER_ON_GET_ORDER_INFO_OK:
                // refreshView runs before the ready flag is raised, so submit stays blocked until
                // the views and the default channel are in place.
                refreshView();
                mIsGetOrderInfo = true;
                break;
            case HANDLER_ON_GET_ORDER_INFO_ERR:
                // A failed lookup is not retried here. Its message is passed to the result screen
                // with order_state "0", and this screen closes.
                Intent intent = new Intent();
                ToastUtil.StartToast(ScanActivity_orderInfo.this, msg.obj.toString());
                intent.putExtra("order_desc", msg.obj.toString());
                intent.putExtra("order_state", "0");
                intent.setClass(ScanActivity_orderInfo.this, ScanActivity_result.class);
                startActivity(intent);
                finish();
                break;
            case HANDLER_GET_PAYINFO_OK:
                // The pull-up methods read the ReChargeBean singleton that matches the type chosen
                // at submit time. An unknown type does nothing.
                if ("ali".equals(mOnSelectPayType)) {
                    pullUpAliPay();
                } else if ("wx".equals(mOnSelectPayType)) {
                    pullUpWXPay();
                } else if ("nh_app".equals(mOnSelectPayType)) {
                    pullUpNhPay();
                }
                break;
            case HANDLER_GET_PAYINFO_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_ALI_PAY_FLAG:
                // The map was produced by payV2 in pullUpAliPay and posted with this code.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 支付宝返回此次支付结果及加签
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    ToastUtil.StartToast(ScanActivity_orderInfo.this, "转入成功!");
                    //跳转至轮询界面
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    // The poll screen gets the Alipay order id and today's date in yyyy-MM-dd
                    // form, and this screen closes so back does not return to a paid order.
                    Intent intent_ali = new Intent();
                    intent_ali.putExtra("order_id", ReChargeBean_ali.instance().getOrder_id());
                    intent_ali.putExtra("date", formatter.format(new Date()));
                    intent_ali.setClass(ScanActivity_orderInfo.this, ScanActivity_pollState.class);
                    startActivity(intent_ali);
                    finish();
                } else {
                    // 支付失败
                    ToastUtil.StartToast(ScanActivity_orderInfo.this, resultInfo);
                }
            default:
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_scan_order_info);
        // Set when the screen is created, so it already holds 2 before any WeChat request can be
        // sent from here.
        WXPayEntryActivity.WHO_PAYED = 2;
    }

    @Override
    public void myInitView() {
        mTv_tittle = findViewById(R.id.tittle_bar_tv_tittle);
        mIb_back = findViewById(R.id.tittle_bar_ib_back);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("扫码支付");
        mIb_back.setVisibility(View.VISIBLE);
        // The back button shares onClick with the payment rows and the submit button.
        mIb_back.setOnClickListener(this);

        mTv_order_tittle = findViewById(R.id.scan_order_info_tv_tittle);
        mTv_money = findViewById(R.id.scan_order_info_tv_money);
        mTv_origin = findViewById(R.id.scan_order_info_tv_origin);
        mTv_order_desc = findViewById(R.id.scan_order_info_tv_order_desc);
        mLl_balance = findViewById(R.id.scan_order_info_ll_balance);
        mTv_balance_desc = findViewById(R.id.scan_order_info_tv_pay_balance_desc);
        mIv_balance = findViewById(R.id.scan_order_info_iv_select_balance);
        mLl_wx = findViewById(R.id.scan_order_info_ll_wx);
        mTv_wx_desc = findViewById(R.id.scan_order_info_tv_pay_wx_desc);
        mIv_wx = findViewById(R.id.scan_order_info_iv_wx);
        mLl_ali = findViewById(R.id.scan_order_info_ll_ali);
        mTv_ali_desc = findViewById(R.id.scan_order_info_tv_pay_ali_desc);
        mIv_ali = findViewById(R.id.scan_order_info_iv_ali);
        mLl_nh = findViewById(R.id.scan_order_info_ll_nh);
        mTv_nh_desc = findViewById(R.id.scan_order_info_tv_pay_nh_desc);
        mIv_nh = findViewById(R.id.scan_order_info_iv_nh);
        mBtn_submit = findViewById(R.id.scan_order_info_btn_submit);

        //设置点击事件
        mLl_balance.setOnClickListener(this);
        mLl_wx.setOnClickListener(this);
        mLl_ali.setOnClickListener(this);
        mLl_nh.setOnClickListener(this);
        mBtn_submit.setOnClickListener(this);

        //记录各组件状态
        mImageSta.add(mIv_wx);
        mImageSta.add(mIv_ali);
        mImageSta.add(mIv_nh);

        mDescSta.add(mTv_wx_desc);
        mDescSta.add(mTv_ali_desc);
        mDescSta.add(mTv_nh_desc);
    }

    @Override
    public void myInitData() {
        // A relaunch without the extra (back from the bank app) keeps the scanned id and asks nothing.
        String qrId = getIntent().getStringExtra("qr_id");
        // Only a non-empty qr_id starts a lookup and the loading dialog; otherwise the static
        // mQrId and the beans already loaded stay as they are.
        if (!TextUtils.isEmpty(qrId)) {
            mQrId = qrId;
            mLoadingDialog.show();
            // Sends the user UUID and the QR id; the reply arrives as the OK or ERR code given
            // here.
            ScanManager_getOrderInfoByQrId.instance().execute_http_post(mHandler, new int[]{HANDLER_ON_GET_ORDER_INFO_OK, HANDLER_ON_GET_ORDER_INFO_ERR},
                    new String[]{UserBean.instance().getUUID(), mQrId});
        }
    }

    @Override
    public void myOnResume() {
        //检查银行转入返回的数据
        String itcc_order_resp = getIntent().getStringExtra("from_bankabc_param");
        // This extra is read only on resume, so it is handled when the bank app relaunches this
        // activity, after pullUpNhPay finished the old instance.
        if (itcc_order_resp != null) {
            LogUtils.e(TAG, itcc_order_resp);
            //从农行转回界面
            String[] payInfos = itcc_order_resp.split("&");
            // The result code is the value after "=" in the second "&" segment, for example
            // "a=1&code=0000&msg=x" gives "0000". 0000 goes to polling, 9999 means cancelled and
            // PA500401 means already paid.
            if (payInfos.length >= 2) {
                String no1 = payInfos[1];
                if (no1.contains("=")) {
                    String p_code = no1.split("=")[1];
                    if ("0000".equals(p_code)) {
                        ToastUtil.StartToast(this, "转入成功!");
                        //跳转至轮询界面
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Intent intent_nh = new Intent();
                        intent_nh.putExtra("order_id", ReChargeBean_nh.instance().getOrder_id());
                        intent_nh.putExtra("date", formatter.format(new Date()));
                        intent_nh.setClass(this, ScanActivity_pollState.class);
                        startActivity(intent_nh);
                        finish();
                    } else if ("9999".equals(p_code)) {
                        ToastUtil.StartToast(this, "支付取消!");
                    } else if ("PA500401".equals(p_code)) {
                        ToastUtil.StartToast(this, "订单已被支付,请重新生成");
                    } else {
                        // For any other code, the third segment's value is shown as the cause, but
                        // only if that segment exists and contains "=".
                        if (payInfos.length > 2) {
                            String no2 = payInfos[2];
                            if (no2.contains("=")) {
                                String cause = no2.split("=")[1];
                                ToastUtil.StartToast(this, "操作失败! " + p_code + " " + cause);
                            }
                        }
                    }
                }
            }
        }
        // Checked on every resume: finish is called first and the static flag cleared, so a later
        // instance does not close at once.
        if (mIsWxPaySuccess) {
            finish();
            mIsWxPaySuccess = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
            case R.id.scan_order_info_ll_balance:
                // Flips the balance toggle. Rows for unusable balance were made unclickable in
                // refreshView, so this only runs when can_balance is "1".
                mIsSelectPayBalance = !mIsSelectPayBalance;
                if (mIsSelectPayBalance) {
                    mIv_balance.setBackgroundResource(R.mipmap.selected_true);
                    mTv_balance_desc.setText("可用余额 " + ScanBean_orderInfo.instance().getBalance() + " 元");
                } else {
                    mIv_balance.setBackgroundResource(R.mipmap.selected_false);
                    mTv_balance_desc.setText("");
                }
                break;
            case R.id.scan_order_info_ll_wx:
                chageChoiceSta(mIv_wx);
                chageDescSta(mTv_wx_desc);
                break;
            case R.id.scan_order_info_ll_ali:
                chageChoiceSta(mIv_ali);
                chageDescSta(mTv_ali_desc);
                break;
            case R.id.scan_order_info_ll_nh:
                chageChoiceSta(mIv_nh);
                chageDescSta(mTv_nh_desc);
                break;
            case R.id.scan_order_info_btn_submit:
                // Blocks submit until the order has loaded, since the amounts below come from
                // ScanBean_orderInfo.
                if (!mIsGetOrderInfo) {
                    ToastUtil.StartToast(this, "还未获取到订单信息,请稍等...");
                    return;
                }
                if ("".equals(mOnSelectPayType)) {
                    ToastUtil.StartToast(this, "请先选择支付方式");
                } else {
                    mLoadingDialog.show();
                    // With balance used, only recharge_money is charged to the channel. Without
                    // it, the full total_money is sent.
                    if (mIsSelectPayBalance) {
                        ReChargeManager_getPayInfo.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_PAYINFO_OK, HANDLER_GET_PAYINFO_ERR},
                                new String[]{UserBean.instance().getUUID(), mOnSelectPayType, ScanBean_orderInfo.instance().getRecharge_money()});
                    } else {
                        ReChargeManager_getPayInfo.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_PAYINFO_OK, HANDLER_GET_PAYINFO_ERR},
                                new String[]{UserBean.instance().getUUID(), mOnSelectPayType, ScanBean_orderInfo.instance().getTotal_money()});
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void myOnDestroy() {

    }

    /**
     * Fills the order views from ScanBean_orderInfo and enables or disables each payment row from
     * its can_ flag, where only "1" enables a row.
     */
    private void refreshView() {
        ScanBean_orderInfo scanBean = ScanBean_orderInfo.instance();
        mTv_order_tittle.setText(scanBean.getTittle());
        mTv_money.setText("# " + scanBean.getTotal_money());
        mTv_origin.setText(scanBean.getOrigin());
        mTv_order_desc.setText(scanBean.getOrder_desc());
        // The balance flag is settled first because chageDescSta, called below, reads it to choose
        // which amount to show.
        if ("1".equals(scanBean.getCan_balance())) {
            mIsSelectPayBalance = true;
            mIv_balance.setBackgroundResource(R.mipmap.selected_true);
            mTv_balance_desc.setText("可用余额 " + ScanBean_orderInfo.instance().getBalance() + " 元");
        } else {
            mIsSelectPayBalance = false;
            mIv_balance.setBackgroundResource(R.mipmap.selected_false);
            mLl_balance.setClickable(false);
            mTv_balance_desc.setText("(此交易无法使用)");
        }
        // Channels are checked as bank, Alipay, then WeChat, and each enabled one takes the
        // selection, so the last enabled one wins. With can_nh "1", can_ali "1" and can_wx "0",
        // Alipay ends selected and mOnSelectPayType is "ali".
        if ("1".equals(scanBean.getCan_nh())) {
            chageChoiceSta(mIv_nh);
            chageDescSta(mTv_nh_desc);
        } else {
            mIv_nh.setBackgroundResource(R.mipmap.selected_false);
            mLl_nh.setClickable(false);
            mTv_nh_desc.setText("(此交易无法使用)");
        }
        if ("1".equals(scanBean.getCan_ali())) {
            chageChoiceSta(mIv_ali);
            chageDescSta(mTv_ali_desc);
        } else {
            mIv_ali.setBackgroundResource(R.mipmap.selected_false);
            mLl_ali.setClickable(false);
            mTv_ali_desc.setText("(此交易无法使用)");
        }
        if ("1".equals(scanBean.getCan_wx())) {
            chageChoiceSta(mIv_wx);
            chageDescSta(mTv_wx_desc);
        } else {
            mIv_wx.setBackgroundResource(R.mipmap.selected_false);
            mLl_wx.setClickable(false);
            mTv_wx_desc.setText("(此交易无法使用)");
        }
    }


    /**
     * Clears every other channel mark, marks this one and sets mOnSelectPayType from which view it
     * is. A view outside the three leaves the type unchanged.
     */
    private void chageChoiceSta(ImageView image) {
        for (int i = 0; i < mImageSta.size(); i++) {
            if (mImageSta.get(i) != image) {
                mImageSta.get(i).setBackgroundResource(R.mipmap.selected_false);
            }
        }
        image.setBackgroundResource(R.mipmap.selected_true);

        if (image == mIv_wx) {
            mOnSelectPayType = "wx";
        }
        if (image == mIv_ali) {
            mOnSelectPayType = "ali";
        }
        if (image == mIv_nh) {
            mOnSelectPayType = "nh_app";
        }

    }

    /**
     * Blanks the other channel texts and writes the amount due on this one, using the same balance
     * rule as submit.
     */
    private void chageDescSta(TextView desc) {

        for (int i = 0; i < mDescSta.size(); i++) {
            if (mDescSta.get(i) != desc) {
                mDescSta.get(i).setText("");
            }
        }
        if (mIsSelectPayBalance) {
            desc.setText("需支付 " + ScanBean_orderInfo.instance().getRecharge_money() + " 元");
        } else {
            desc.setText("需支付 " + ScanBean_orderInfo.instance().getTotal_money() + " 元");
        }
    }


    private int mCurrentChoiceIdx = 0;

    private void changeChoiceState(int index) {
        if (mCurrentChoiceIdx == index) {
            return;
        }

    }

    private void setChoiceView(int index, boolean isChange) {

    }

    //拉起农行支付
    private void pullUpNhPay() {
        //首先检查是否有安装农行App
        if (BankABCCaller.isBankABCAvaiable(this)) {
            ReChargeBean_nh bean = ReChargeBean_nh.instance();
            String token = bean.getToken();
            // The package and class names passed are this app and this activity. This screen then
            // closes, and on relaunch the pay result is read in myOnResume.
            BankABCCaller.startBankABC(this, "com.tortalia.printbuyer", "com.tortalia.printbuyer.activity.ScanActivity_orderInfo"
                    , "pay", token);
            finish();
        } else {
            ToastUtil.StartToast(this, "没安装农行掌银，或已安装农行掌银版本不支持");
        }
    }

    //拉起支付宝支付
    private void pullUpAliPay() {
        // payV2 blocks until the user leaves Alipay, so it runs on a new thread rather than the UI
        // thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ScanActivity_orderInfo.this);
                Map<String, String> result = alipay.payV2(ReChargeBean_ali.instance().getSign_order(), true);
                // The raw result map goes back through mHandler, so the toast and screen change
                // happen on the handler's thread.
                HandlerUtils.sendMessage(mHandler, HANDLER_ALI_PAY_FLAG,result);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //拉起微信支付
    private void pullUpWXPay() {
        ReChargeBean_wx bean = ReChargeBean_wx.instance();
        // The app id is registered from the bean before the install check, then used again in the
        // request.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
        PayReq request = new PayReq();
        wxapi.registerApp(bean.getAppId());
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.StartToast(this, "请先安装微信,才能使用微信支付功能");
            return;
        }
        // Every request field is copied from the pay info returned by the server; none is computed
        // here.
        request.appId = bean.getAppId();
        request.partnerId = bean.getPartnerId();
        request.prepayId = bean.getPrepayId();
        request.packageValue = bean.getPackageValue();
        request.nonceStr = bean.getNonceStr();
        request.timeStamp = bean.getTimeStamp();
        request.sign = bean.getSign();
        wxapi.sendReq(request);
    }

    /**
     * Wraps the Alipay result map, keeping only resultStatus, result and memo and ignoring any
     * other keys.
     */
    public class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            // A null map leaves all three fields null, so the status is never "9000" and myHandler
            // takes the failure branch.
            if (rawResult == null) {
                return;
            }

            // Keys are matched with TextUtils.equals. With duplicate keys, the last value seen for
            // a name would win, though a Map holds each key only once.
            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            // Used only for display and logging; any field that was never set prints as null.
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }
    }
}
