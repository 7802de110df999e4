/*
 * Runs the top-up screen: the user picks an amount from a server-supplied option grid or types
 * one, picks a payment channel, and the screen then makes two chained server requests before
 * handing off to a payment app. Every network result arrives as a Message in myHandler. The fee
 * reply opens a fee dialog, message 99 starts the pay-info request, and a successful pay-info
 * reply dispatches on mOnSelectPayType to one of four launchers. Results come back by different
 * routes: the Alipay thread posts to the handler, while bank-app and mini-program returns are
 * detected in myOnResume. Each success opens RecordActivity_orderState with the order id, today's
 * date and type "recharge".
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.caller.BankABCCaller;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.ReChargeAdapter_doReCharge;
import com.tortalia.printbuyer.bean.ReChargeBean_ali;
import com.tortalia.printbuyer.bean.ReChargeBean_nh;
import com.tortalia.printbuyer.bean.ReChargeBean_optionList;
import com.tortalia.printbuyer.bean.ReChargeBean_wx;
import com.tortalia.printbuyer.bean.ReChargeBean_wx_mini;
import com.tortalia.printbuyer.bean.RechargeBean_getNotice;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.FeeManager_getFee;
import com.tortalia.printbuyer.data.ReChargeManager_getOptionList;
import com.tortalia.printbuyer.data.ReChargeManager_getPayInfo;
import com.tortalia.printbuyer.data.RechargeManager_getRechargeNotice;
import com.tortalia.printbuyer.dialog.RechargeDialog_fee;
import com.tortalia.printbuyer.dialog.TipDialog_noVali;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.LogUtils;
import com.tortalia.printbuyer.utils.ToastUtil;
import com.tortalia.printbuyer.wxapi.WXPayEntryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

//转入
public class ReChargeActivity_doReCharge extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mTv_tittle, mTv_bala;
    private GridView mGv_choice;
    private EditText mEt_otherMoney;
    private RelativeLayout mRl_wx, mRl_zfb, mRl_bank;
    private ImageView mIv_wx, mIv_zfb, mIv_bank;
    private Button mBtn_doRecharge;
    private ReChargeAdapter_doReCharge mReChargeAdapter_doReCharge;
    private static final String TAG = "ReChargeActivity_doReCharge";
    private String strMoney,discountStr;
    /**
     * Public and static, so it is shared with other classes and outlives this instance; myOnResume
     * relies on it still holding "wx_mini" after the user comes back from the mini program. The
     * tiles in onClick set only "wx_mini", "ali" or "nh_app"; none of them sets "wx".
     */
    public static String mOnSelectPayType = "";
    /**
     * Static flag read in myOnResume, which finishes the screen and resets it to false; nothing in
     * this class sets it to true.
     */
    public static boolean mIsWxPaySuccess;

    /**
     * Each request is given an {ok, error} pair of codes, and the reply arrives in myHandler as
     * one of them; the fee request pairs 5 with the literal -5, and the notice request pairs 4
     * with -4, which has no case below.
     */
    private final int HANDLER_GET_PAYINFO_OK = 1;
    private final int HANDLER_GET_PAYINFO_ERR = -1;

    private final int HANDLER_GET_OPTION_LIST_ERR = -2;
    private final int HANDLER_GET_OPTION_LIST_OK = 2;

    private final int HANDLER_ALI_PAY_FLAG = 3;

    private final int HANDLER_GET_NOTICE = 4;
    private final int HANDLER_GET_FEE = 5;

    @Override
    public void myHandler(Message msg) {
        // Runs before any case, so the dialog shown in onClick closes on whichever reply or error
        // ends the chain; replies that did not follow a show, such as the option list, also pass
        // through here.
        mLoadingDialog.dismiss();
        switch (msg.what) {
            case HANDLER_GET_PAYINFO_ERR://支付信息获取错误
                ToastUtil.StartToast(ReChargeActivity_doReCharge.this, msg.obj.toString());
                break;
            case HANDLER_GET_PAYINFO_OK://支付信息获取成功,拉起支付
                // Dispatches on the channel stored when the user chose a tile; if mOnSelectPayType
                // matches none of the four strings, nothing is launched and only the loading
                // dialog closes.
                if ("ali".equals(mOnSelectPayType))
                    pullUpAliPay();
                else if ("wx".equals(mOnSelectPayType))
                    pullUpWXPay();
                else if ("nh_app".equals(mOnSelectPayType))
                    pullUpNhPay();
                else if ("wx_mini".equals(mOnSelectPayType))
                    pullUpWxMiniPay();
                break;
            case HANDLER_GET_OPTION_LIST_ERR:
                ToastUtil.StartToast(ReChargeActivity_doReCharge.this, msg.obj.toString());
                break;
            case HANDLER_GET_OPTION_LIST_OK:
                // The grid's item click reads ReChargeBean_optionList, so the adapter redraws from
                // that shared list rather than from msg.obj.
                mReChargeAdapter_doReCharge.refreshView();
                break;
            //支付宝支付回调
            case HANDLER_ALI_PAY_FLAG:
                @SuppressWarnings("unchecked")
                PayResult result = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = result.getResult();
                String resultStatus = result.getResultStatus();
                // Only status "9000" counts as success; any other status, or a missing one, shows
                // the result text and keeps the screen open so the user can try again.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.StartToast(ReChargeActivity_doReCharge.this, "转入成功!");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Intent intent = new Intent();
                    // The order id comes from ReChargeBean_ali, which holds the pay-info reply
                    // used to start the payment; the order page looks the record up by this id
                    // plus today's date as yyyy-MM-dd.
                    intent.putExtra("order_id", ReChargeBean_ali.instance().getOrder_id());
                    intent.putExtra("date", sdf.format(new Date()));
                    intent.putExtra("type", "recharge");
                    intent.setClass(ReChargeActivity_doReCharge.this, RecordActivity_orderState.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.StartToast(ReChargeActivity_doReCharge.this, resultInfo);
                }
                break;
            case HANDLER_GET_NOTICE:
                // Shows the server notice in a tip dialog as soon as the notice request from
                // myInitData succeeds.
                TipDialog_noVali.instance().showDialog(mHandler, ReChargeActivity_doReCharge.this, RechargeBean_getNotice.instance().getNotice());
                break;
            case HANDLER_GET_FEE:
                // The fee dialog receives mHandler, and the charge goes no further until a message
                // 99 arrives on it.
                RechargeDialog_fee.instance().showDialog(mHandler, getContext());
                break;
            case -5://手续费获取失败
                ToastUtil.StartToast(ReChargeActivity_doReCharge.this, msg.obj.toString());
                break;
            case 99://提示框确认后获取支付信息
                // Sends user id, selected channel and the trimmed amount; strMoney and
                // mOnSelectPayType are read at this moment, not when the button was pressed.
                ReChargeManager_getPayInfo.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_PAYINFO_OK, HANDLER_GET_PAYINFO_ERR}, new String[]{UserBean.instance().getUUID(), mOnSelectPayType, strMoney});
                break;
            default:
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_recharge_dorecharge);
        // 记录支付发起方
        WXPayEntryActivity.WHO_PAYED = 1;
    }

    @Override
    public void myOnResume() {
        //银行接收后返回参数
        String params = getIntent().getStringExtra("from_bankabc_param");
        // The extra is present only when this activity was started with from_bankabc_param;
        // otherwise the bank-result block is skipped entirely.
        if (params != null) {

            LogUtils.e(TAG, params);

            // Parsed as &-separated key=value pairs, where the second pair carries the return
            // code; e.g. "a=1&code=0000" gives all_params[1] "code=0000" and p_code "0000", which
            // is treated as success.
            String[] all_params = params.split("&");
            if (all_params.length >= 2) {
                if (all_params[1].contains("=")) {
                    String p_code = all_params[1].split("=")[1];//返回代码
                    if ("0000".equals(p_code)) {//支付成功
                        ToastUtil.StartToast(ReChargeActivity_doReCharge.this, "转入成功!");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Intent intent = new Intent();
                        // Success uses the order id held in ReChargeBean_nh from the pay-info
                        // reply, not anything in the returned params.
                        intent.putExtra("order_id", ReChargeBean_nh.instance().getOrder_id());
                        intent.putExtra("date", sdf.format(new Date()));
                        intent.putExtra("type", "recharge");
                        intent.setClass(ReChargeActivity_doReCharge.this, RecordActivity_orderState.class);
                        startActivity(intent);
                        finish();
                    } else if ("9999".equals(p_code))//取消支付
                        ToastUtil.StartToast(ReChargeActivity_doReCharge.this, "支付取消!");
                    else if ("PA500401".equals(p_code))//该订单已被支付
                        ToastUtil.StartToast(ReChargeActivity_doReCharge.this, "订单已被支付,请重新生成");
                    else if (all_params.length > 2) {
                        String cause = all_params[2];
                        if (cause.contains("="))//失败
                            ToastUtil.StartToast(ReChargeActivity_doReCharge.this, "操作失败! " + p_code + " " + cause.split("=")[1]);
                    }
                }
            }
        }

        //微信支付成功后关闭
        if (mIsWxPaySuccess) {
            // finish() does not end this method, so the flag is still reset and the wx_mini check
            // below still runs on this pass.
            finish();
            mIsWxPaySuccess = false;
        }
        // Any resume while the channel is wx_mini and the mini-program bean holds a non-empty
        // order id is taken as the return from the mini program. The result is not checked here;
        // the order page queries it, and the bean is cleared afterwards so the same order id is
        // not acted on again.
        if ("wx_mini".equals(mOnSelectPayType) && !"".equals(ReChargeBean_wx_mini.instance().getOrder_id())) {
            ToastUtil.StartToast(ReChargeActivity_doReCharge.this, "正在查询转入结果");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Intent intent = new Intent();
            intent.putExtra("order_id", ReChargeBean_wx_mini.instance().getOrder_id());
            intent.putExtra("date", sdf.format(new Date()));
            intent.putExtra("type", "recharge");
            intent.setClass(ReChargeActivity_doReCharge.this, RecordActivity_orderState.class);
            startActivity(intent);
            ReChargeBean_wx_mini.instance().clear();
            finish();
        }

    }

    @Override
    public void myInitView() {
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mTv_bala = (TextView) findViewById(R.id.recharge_dorecharge_tv_bala);
        mGv_choice = (GridView) findViewById(R.id.recharge_dorecharge_gv_choice);
        mEt_otherMoney = (EditText) findViewById(R.id.recharge_dorecharge_et_othermoney);
        mRl_wx = (RelativeLayout) findViewById(R.id.recharge_dorecharge_rl_wx);
        mRl_zfb = (RelativeLayout) findViewById(R.id.recharge_dorecharge_rl_zfb);
        mRl_bank = (RelativeLayout) findViewById(R.id.recharge_dorecharge_rl_bank);
        mIv_wx = (ImageView) findViewById(R.id.recharge_dorecharge_iv_wx);
        mIv_zfb = (ImageView) findViewById(R.id.recharge_dorecharge_iv_zfb);
        mIv_bank = (ImageView) findViewById(R.id.recharge_dorecharge_iv_bank);
        mBtn_doRecharge = (Button) findViewById(R.id.recharge_dorecharge_btn_dorecharge);
    }

    @Override
    public void myInitData() {
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("转入");
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_bala.setText(SafeBean.instance().getBala());
        mBtn_doRecharge.setOnClickListener(this);
        mRl_wx.setOnClickListener(this);
        mRl_zfb.setOnClickListener(this);
        mRl_bank.setOnClickListener(this);
        mReChargeAdapter_doReCharge = new ReChargeAdapter_doReCharge(this);
        mGv_choice.setAdapter(mReChargeAdapter_doReCharge);
        // Tapping a grid option copies its money string into the amount box, so the amount sent is
        // always read from mEt_otherMoney, whether typed or picked.
        mGv_choice.setOnItemClickListener((adapterView, view, i, l) -> mEt_otherMoney.setText(ReChargeBean_optionList.instance().getDetails().get(i).getMoney()));
        // The icons must be registered before the first chageChoiceSta call, because that call
        // resets every registered icon.
        mImageSta.add(mIv_wx);
        mImageSta.add(mIv_zfb);
        mImageSta.add(mIv_bank);
        chageChoiceSta(mIv_wx);
        // The WeChat tile maps to the mini-program channel, so this default matches the icon
        // marked just above.
        mOnSelectPayType = "wx_mini";
        ReChargeManager_getOptionList.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_OPTION_LIST_OK, HANDLER_GET_OPTION_LIST_ERR}, new String[]{UserBean.instance().getUUID()});
        // The notice error code -4 has no case in myHandler, so a failed notice fetch falls to
        // default and shows nothing.
        RechargeManager_getRechargeNotice.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_NOTICE, -4}, new String[]{UserBean.instance().getUUID()});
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
            case R.id.recharge_dorecharge_btn_dorecharge:
                strMoney = mEt_otherMoney.getText().toString().trim();
                // Only emptiness is checked; the string is sent as typed, with no format or range
                // check on this side.
                if (TextUtils.isEmpty(strMoney)) {
                    ToastUtil.StartToast(ReChargeActivity_doReCharge.this, "请输入金额");
                    return;
                }
                mLoadingDialog.show();
                FeeManager_getFee.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_FEE, -5}, new String[]{UserBean.instance().getUUID(), strMoney, mOnSelectPayType, "0"});
                break;
            case R.id.recharge_dorecharge_rl_wx:
                mOnSelectPayType = "wx_mini";
                chageChoiceSta(mIv_wx);
                break;
            case R.id.recharge_dorecharge_rl_zfb:
                mOnSelectPayType = "ali";
                chageChoiceSta(mIv_zfb);
                break;
            case R.id.recharge_dorecharge_rl_bank:
                mOnSelectPayType = "nh_app";
                chageChoiceSta(mIv_bank);
                break;
        }
    }

    private ArrayList<ImageView> mImageSta = new ArrayList<>();

    /**
     * Resets every registered icon except v to the unselected image, then marks v; v is marked
     * even if it was never added to mImageSta.
     */
    private void chageChoiceSta(ImageView v) {
        for (int i = 0; i < mImageSta.size(); i++) {
            if (mImageSta.get(i) != v) {
                mImageSta.get(i).setBackgroundResource(R.mipmap.selected_false);
            }
        }
        v.setBackgroundResource(R.mipmap.selected_true);
    }

    /**
     * 拉起农行App支付
     */
    private void pullUpNhPay() {
        // If the bank app is unavailable, the screen stays open with a toast. If the app is
        // launched, this instance finishes, and this activity is named as the return address, so
        // the result comes back to a new instance through the from_bankabc_param extra read in
        // myOnResume.
        if (BankABCCaller.isBankABCAvaiable(ReChargeActivity_doReCharge.this)) {// 查询是否已安装农行掌银APP应用
            BankABCCaller.startBankABC(ReChargeActivity_doReCharge.this,
                    "com.tortalia.printbuyer",
                    "com.tortalia.printbuyer.activity.ReChargeActivity_doReCharge",// 返回地址
                    "pay", ReChargeBean_nh.instance().getToken());// 参数
            finish();
        } else {
            ToastUtil.StartToast(ReChargeActivity_doReCharge.this, "没安装农行掌银，或已安装农行掌银版本不支持");
        }
    }

    /**
     * 拉起支付宝支付
     */
    private void pullUpAliPay() {
        // payV2 blocks until the Alipay flow ends, so it runs on a worker thread and its result
        // map is posted back to mHandler as HANDLER_ALI_PAY_FLAG.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(ReChargeActivity_doReCharge.this);
            Map<String, String> result = alipay.payV2(ReChargeBean_ali.instance().getSign_order(), true);
            HandlerUtils.sendMessage(mHandler, HANDLER_ALI_PAY_FLAG, result);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 拉起微信小程序支付
     */
    private void pullUpWxMiniPay() {
        ReChargeBean_wx_mini bean = ReChargeBean_wx_mini.instance();
        // Unlike pullUpWXPay, the app id here is fixed rather than taken from the pay-info bean;
        // the only server value used is the qr_id added to the page path.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastUtil.StartToast(ReChargeActivity_doReCharge.this, "请先安装微信,才能使用微信支付功能");
            return;
        }
        api.registerApp("YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
        // e.g. a qr_id of 123 opens pages/thrid_pay/thrid_pay?qr_id=123.
        req.path = "pages/thrid_pay/thrid_pay?qr_id=" + bean.getQr_id();                  //拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        // No result comes back here; completion is inferred in myOnResume when the user returns
        // while ReChargeBean_wx_mini still holds an order id.
        api.sendReq(req);
    }

    /**
     * 拉起微信支付接口并且解析后台参数
     */
    private void pullUpWXPay() {
        // Every PayReq field, including the signature, is copied from ReChargeBean_wx as the
        // pay-info reply supplied it, so nothing is signed on the device.
        ReChargeBean_wx bean = ReChargeBean_wx.instance();
        IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getAppId());
        if (!api.isWXAppInstalled()) {
            ToastUtil.StartToast(ReChargeActivity_doReCharge.this, "请先安装微信,才能使用微信支付功能");
            return;
        }
        PayReq request = new PayReq();
        request.appId = bean.getAppId();
        request.partnerId = bean.getPartnerId();
        request.prepayId = bean.getPrepayId();
        request.packageValue = bean.getPackageValue();
        request.nonceStr = bean.getNonceStr();
        request.timeStamp = bean.getTimeStamp();
        request.sign = bean.getSign();
        api.sendReq(request);
    }

    /**
     * Reads the three known keys out of the map returned by payV2 and ignores any other key; a
     * null map leaves all three fields null, which myHandler treats as a non-success status.
     */
    public class PayResult {
        private String resultStatus;
        private String memo;
        private String result;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null)
                return;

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
            // Wraps each value in braces, so a null field prints as {null}.
            return "resultStatus={" + resultStatus + "};memo=" + "{" + memo
                    + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }
}
