/*
 * Shows a pay dialog for one task and hands the chosen payment to an outside payment app.
 * showDialog stores the amounts, task id, context and activity in fields that the inner dialog
 * reads while it is being built, so they must be set before it is created. Tapping a row sets the
 * static pay type and the check marks. The pay button posts the user id, task id and pay type to
 * ReportManager_getPayInfo, whose reply comes back to the dialog's handler. On success the handler
 * starts Alipay, WeChat, the bank app or a WeChat mini program using data from the matching bean,
 * and the Alipay result returns to the same handler.
 */
package com.tortalia.printbuyer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.caller.BankABCCaller;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.ReChargeBean_ali;
import com.tortalia.printbuyer.bean.ReChargeBean_nh;
import com.tortalia.printbuyer.bean.ReChargeBean_wx;
import com.tortalia.printbuyer.bean.ReChargeBean_wx_mini;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.ReportManager_getPayInfo;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

public class ReportDialog_pay {
    private Context mContext;
    private MyDialog dialog;
    private String mMoney;
    /**
     * Public and static, so its value outlives any one dialog and is read by the handler when the
     * pay-info reply arrives. Row clicks here store "wx_mini", "ali" or "nh_app", and the handler
     * also checks for "wx".
     */
    public static String mOnSelectPayType = "";
    private String mRealMoney;
    private Activity mActivity;
    private String mTaskId;
    /**
     * The single shared instance. Each showDialog call overwrites the stored fields and the
     * dialog, so only the most recently shown dialog's values are kept.
     */
    private static ReportDialog_pay mReportDialog_pay;
    private static final String TAG = "ReportDialog_pay";

    private ReportDialog_pay() {
    }

    /**
     * Creates the instance on first use and checks again inside the class lock, so two threads
     * racing on that first call still get one object.
     */
    public static ReportDialog_pay instance() {
        if (null == mReportDialog_pay) {
            synchronized (ReportDialog_pay.class) {
                if (null == mReportDialog_pay) {
                    mReportDialog_pay = new ReportDialog_pay();
                }
            }
        }
        return mReportDialog_pay;
    }

    /**
     * Fields are assigned before MyDialog is built because its constructor reads them. A null
     * money makes the constructor's equals call throw; the catch below only prints the trace, so
     * no dialog appears.
     */
    public void showDialog(Context aContext, Activity aActivity, String aTaskId, String money, String realMoney) {
        mMoney = money;
        mRealMoney = realMoney;
        mContext = aContext;
        mActivity = aActivity;
        mTaskId = aTaskId;
        try {
            dialog = new MyDialog(mContext);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner (non-static) class, so it reads the outer singleton's fields directly. It owns the
     * three check images, a loading dialog shown while pay info is requested, and the handler that
     * receives the reply.
     */
    private class MyDialog extends Dialog implements View.OnClickListener {

        private final ImageView mIv_wx;
        private final ImageView mIv_zfb;
        private final ImageView mIv_bank;
        /**
         * Keeps the three check images together so chageChoiceSta can reset every one except the
         * selected one.
         */
        private ArrayList<ImageView> mImageSta = new ArrayList<>();
        public LoadingDialog mLoadingDialog;

        MyDialog(Context context) {
            super(context, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_report_pay);
            TextView orderMoney = findViewById(R.id.dialog_report_pay_tv_order_money);
            TextView realMoney = findViewById(R.id.dialog_report_pay_tv_real_money);
            mIv_wx = findViewById(R.id.dialog_report_pay_iv_wx);
            mIv_zfb = findViewById(R.id.dialog_report_pay_iv_zfb);
            mIv_bank = findViewById(R.id.dialog_report_pay_iv_bank);
            findViewById(R.id.dialog_report_pay_rl_wx).setOnClickListener(this);
            findViewById(R.id.dialog_report_pay_rl_zfb).setOnClickListener(this);
            findViewById(R.id.dialog_report_pay_rl_bank).setOnClickListener(this);
            findViewById(R.id.dialog_report_pay_btn_pay).setOnClickListener(this);
            mLoadingDialog = new LoadingDialog(mContext);
            mImageSta.add(mIv_wx);
            mImageSta.add(mIv_zfb);
            mImageSta.add(mIv_bank);
            //初始化按钮选择状态
            chageChoiceSta(mIv_wx);
            // Makes the WeChat mini program the default, matching the check mark just set. It also
            // overwrites any pay type left in the static field by an earlier dialog.
            mOnSelectPayType = "wx_mini";
            //赋值
            orderMoney.setText(mMoney);
            // The two amounts are compared as text. If they differ, the order amount is struck
            // through in red: "10.00" and "8.00" show a struck "10.00" beside "8.00". Because the
            // check is textual, "10" and "10.00" also count as different.
            if (!mMoney.equals(mRealMoney)) {
                orderMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                orderMoney.getPaint().setAntiAlias(true);//抗锯齿
                orderMoney.setTextColor(Color.RED);
            }
            realMoney.setText(mRealMoney);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_report_pay_btn_pay:
                    //立即支付
                    ToastUtil.StartToast(mContext, "正在支付");
                    mLoadingDialog.show();
                    // The request is given the success and failure codes, 1 and -1, so its reply
                    // lands in mHandler. The arguments go in the order user UUID, task id, pay
                    // type, where pay type is whichever row was tapped last.
                    ReportManager_getPayInfo.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_PAYINFO_OK, HANDLER_GET_PAYINFO_ERR},
                            new String[]{UserBean.instance().getUUID(), mTaskId, mOnSelectPayType});
                    break;
                // Row taps only change the pay type and the check marks; nothing is sent until the
                // pay button is pressed.
                case R.id.dialog_report_pay_rl_bank:
                    //银行卡
                    mOnSelectPayType = "nh_app";
                    chageChoiceSta(mIv_bank);
                    break;
                case R.id.dialog_report_pay_rl_wx:
                    //微信小程序
                    mOnSelectPayType = "wx_mini";
                    chageChoiceSta(mIv_wx);
                    break;
                case R.id.dialog_report_pay_rl_zfb:
                    //支付宝
                    mOnSelectPayType = "ali";
                    chageChoiceSta(mIv_zfb);
                    break;
            }
        }

        /**
         * Gives every image except the argument the unselected background, then gives the argument
         * the selected one, so exactly one of the three appears chosen.
         */
        private void chageChoiceSta(ImageView aImageView) {
            for (int i = 0; i < mImageSta.size(); i++) {
                if (mImageSta.get(i) != aImageView) {
                    mImageSta.get(i).setBackgroundResource(R.mipmap.selected_false);
                }
            }
            aImageView.setBackgroundResource(R.mipmap.selected_true);
        }

        /**
         * OK and ERR are handed to the pay-info request, and the Alipay code is posted by
         * pullUpAliPay's worker thread.
         */
        private final int HANDLER_GET_PAYINFO_OK = 1; //请求支付信息成功
        private final int HANDLER_GET_PAYINFO_ERR = -1; //请求支付信息失败
        private final int HANDLER_ALI_PAY_FLAG = 3; //阿里支付回调

        /**
         * Built with the no-argument Handler constructor, so it is bound to the looper of the
         * thread that creates the dialog. Every reply is handled on that thread, including the
         * Alipay result sent from its worker thread.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The loading dialog is hidden first, whatever the message is. Any error from that
                // step, for example a window that is already gone, is swallowed.
                try {
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                switch (msg.what) {
                    // The pay type is read when the reply arrives, not when the request was sent,
                    // so a row tapped in between changes which app is launched. The launch methods
                    // take their data from singleton beans, not from msg.obj.
                    case HANDLER_GET_PAYINFO_OK:
                        //获取订单信息的回调
                        if ("ali".equals(mOnSelectPayType)) {
                            //支付宝
                            pullUpAliPay();
                        } else if ("wx".equals(mOnSelectPayType)) {
                            //微信
                            pullUpWXPay();
                        } else if ("nh_app".equals(mOnSelectPayType)) {
                            //农行
                            pullUpNhPay();
                        } else if ("wx_mini".equals(mOnSelectPayType)) {
                            //微信小程序
                            pullUpWxMiniPay();
                            // Emptied once launched, so ReChargeActivity_doReCharge does not take it for its own.
                            ReChargeBean_wx_mini.instance().clear();
                        }
                        // The pay dialog closes after any launch attempt, even when WeChat or the
                        // bank app turned out to be missing and only a toast was shown.
                        try {
                            dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case HANDLER_GET_PAYINFO_ERR:
                        // msg.obj must not be null on this path, since toString is called on it.
                        ToastUtil.StartToast(mContext, msg.obj.toString());
                        break;
                    // msg.obj is the result map from the Alipay SDK. Any status other than "9000"
                    // shows the SDK's result text, which can be null if that key is missing.
                    case HANDLER_ALI_PAY_FLAG:
                        //支付宝回调支付
                        @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtil.StartToast(mContext, "支付成功!");
                        } else {
                            ToastUtil.StartToast(mContext, resultInfo);
                        }
                        break;
                }
            }
        };

        /**
         * 拉起农行app
         */
        private void pullUpNhPay() {
            // Launches the bank app only if BankABCCaller finds a usable one. It passes this app's
            // package, the task-list activity to return to, the action "pay" and the token from
            // ReChargeBean_nh.
            boolean bRet = BankABCCaller.isBankABCAvaiable(mActivity);
            if (bRet) {
                BankABCCaller.startBankABC(mActivity,
                        "com.tortalia.printbuyer",
                        "com.tortalia.printbuyer.activity.ReportActivity_taskList",
                        "pay",
                        ReChargeBean_nh.instance().getToken());
            } else {
                ToastUtil.StartToast(mContext, "没安装农行掌银，或已安装农行掌银版本不支持");
            }
        }

        /**
         * 支付宝sdk接入支付
         */
        private void pullUpAliPay() {
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result
            // map is posted back to mHandler. Passing true lets the SDK show its own loading
            // screen.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(mActivity);
                    Map<String, String> result = alipay.payV2(ReChargeBean_ali.instance().getSign_order(), true);
                    HandlerUtils.sendMessage(mHandler, HANDLER_ALI_PAY_FLAG, result);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * 微信小程序支付
         */
        private void pullUpWxMiniPay() {
            // Reads qr_id here, before returning, because the handler clears ReChargeBean_wx_mini
            // right after this call. If WeChat is not installed, only a toast is shown and nothing
            // is sent.
            ReChargeBean_wx_mini bean = ReChargeBean_wx_mini.instance();
            String appId = "WX_APP_ID_PLACEHOLDER"; // 填应用AppId
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
            if (!api.isWXAppInstalled()) {
                ToastUtil.StartToast(mActivity, "请先安装微信,才能使用微信支付功能");
                return;
            }
            //启动微信小程序
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id
            // The path opens the mini program's pay page with the order's qr_id appended: a qr_id
            // of "123" gives "pages/thrid_pay/thrid_pay?qr_id=123".
            req.path = "pages/thrid_pay/thrid_pay?qr_id=" + bean.getQr_id(); //拉起小程序支付界面 //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }

        /**
         * 拉起微信 进行支付
         */
        private void pullUpWXPay() {
            // Registers the API with the bean's app id, then copies each prepay field from
            // ReChargeBean_wx into a PayReq and sends it to WeChat.
            ReChargeBean_wx bean = ReChargeBean_wx.instance();
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, bean.getAppId());
            if (!api.isWXAppInstalled()) {
                ToastUtil.StartToast(mActivity, "请先安装微信,才能使用微信支付功能");
                return;
            }
            PayReq req = new PayReq();
            req.appId = bean.getAppId();
            req.partnerId = bean.getPartnerId();
            req.prepayId = bean.getPrepayId();
            req.packageValue = bean.getPackageValue();
            req.nonceStr = bean.getNonceStr();
            req.timeStamp = bean.getTimeStamp();
            req.sign = bean.getSign();
            api.sendReq(req);
        }

        /**
         * 支付宝回调解析
         */
        public class PayResult {
            private String resultStatus;
            private String result;
            private String memo;

            /**
             * Keeps only the resultStatus, result and memo keys and ignores the rest. A null map
             * leaves all three fields null, which the handler treats as a payment that did not
             * succeed.
             */
            public PayResult(Map<String, String> rawResult) {
                if (rawResult == null) {
                    return;
                }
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
                // Any field that is missing prints as "null".
                return "resultStatus={" + resultStatus + "};memo={"
                        + memo + "};result={" + result + "}";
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
}
