/*
 * Receives the pay result that the WeChat SDK delivers by intent and shows a toast. On success it
 * sets the flag of the screen named by WHO_PAYED and opens that screen's follow-up with the order
 * id and today's date. The paying screen must set WHO_PAYED and fill ReChargeBean_wx before
 * payment starts, because the app id and the order id are read from it here. Every response ends
 * with finish, so this activity never stays on screen.
 */
package com.tortalia.printbuyer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tortalia.printbuyer.activity.ReChargeActivity_doReCharge;
import com.tortalia.printbuyer.activity.RecordActivity_orderState;
import com.tortalia.printbuyer.activity.ScanActivity_orderInfo;
import com.tortalia.printbuyer.activity.ScanActivity_pollState;
import com.tortalia.printbuyer.bean.ReChargeBean_wx;
import com.tortalia.printbuyer.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 微信支付结果: WeChat opens this screen with the pay response. On success the paying screen is
 * told (mIsWxPaySuccess, it closes on its next resume) and the next screen opens as that screen's
 * alipay branch does.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 支付发起方: 1 转入 (ReChargeActivity_doReCharge), 2 扫码支付 (ScanActivity_orderInfo).
     */
    public static int WHO_PAYED = 0;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ReChargeBean_wx.instance().getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent in step with the response handled now.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type get no toast and only close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtil.StartToast(this, "转入成功!");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Intent intent = new Intent();
                intent.putExtra("order_id", ReChargeBean_wx.instance().getOrder_id());
                // The date is the device's current date, formatted as year-month-day.
                intent.putExtra("date", sdf.format(new Date()));
                if (WHO_PAYED == 1) {
                    ReChargeActivity_doReCharge.mIsWxPaySuccess = true;
                    intent.putExtra("type", "recharge");
                    intent.setClass(this, RecordActivity_orderState.class);
                    startActivity(intent);
                } else if (WHO_PAYED == 2) {
                    ScanActivity_orderInfo.mIsWxPaySuccess = true;
                    intent.setClass(this, ScanActivity_pollState.class);
                    startActivity(intent);
                }
            } else {
                ToastUtil.StartToast(this, "支付未完成!");
            }
        }
        finish();
    }
}
