/*
 * Drives the app's money screens under Robolectric against the data held in Db: recharge by
 * Alipay, the order-state bill, the WeChat pay result entry, and withdrawal, including the ID-card
 * prompt that blocks withdrawal. Each test first logs a card code in through login, which waits on
 * a main-looper Handler for the autoLogin reply, so every later screen sees that user in UserBean.
 * The helpers text, dialogWith and waitStarted poll with waitFor instead of sleeping, because
 * screens fill in from asynchronous requests; ReportTest reuses login, text and dialogWith. Orders
 * are turned paid through PayTask.answerPaidOnce or Pay.markPaid, and balances are read back from
 * Db.
 */
package com.tortalia.printbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tortalia.printbuyer.activity.ReChargeActivity_doReCharge;
import com.tortalia.printbuyer.activity.RecordActivity_orderState;
import com.tortalia.printbuyer.activity.UserActivity_replenishUserInfo;
import com.tortalia.printbuyer.activity.WithDrawActivity_doWithDraw;
import com.tortalia.printbuyer.bean.PrintBean_allDay_consume;
import com.tortalia.printbuyer.bean.ReChargeBean_ali;
import com.tortalia.printbuyer.bean.ReChargeBean_wx;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.LoginManager_autoLogin;
import com.tortalia.printbuyer.data.ReChargeManager_getPayInfo;
import com.tortalia.printbuyer.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;
import stubserver.fn.Pay;

/** Recharge (转入), bill state, WeChat pay result and withdraw (转出). */
public class PayTest extends AppTestBase {

    /** Logs card code in through the stand-in (autoLogin with a uuid it issued). */
    static void login(String code) {
        boolean[] done = {false};
        // Any message posted to this handler counts as the login reply; the test never looks at
        // what it carries, only that it arrived on the main looper.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done[0] = true;
            }
        };
        // Db.issueUuid supplies the UUID that autoLogin sends, so which card ends up logged in
        // depends only on code.
        LoginManager_autoLogin.instance().execute_http_post(h, new int[]{1, -1}, new String[]{Db.issueUuid(code), "1", "android"});
        // Blocks until handleMessage has run; without it a screen could start before UserBean
        // holds the logged-in user, whose UUID later requests read.
        waitFor(() -> done[0]);
        // Cleared so that day records cached by an earlier test cannot show in this one.
        PrintBean_allDay_consume.instance().clear();
    }

    static String text(Object in, int id) {
        // Accepts either a Dialog or an Activity; any other object fails the cast, and the view
        // found must be a TextView or a subclass of it.
        View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static Dialog dialogWith(int id) {
        // Waits for a showing dialog that actually contains id, so an earlier notice or progress
        // dialog without that view is passed over until the wanted one becomes the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static Intent waitStarted(Activity a) {
        Intent[] next = {null};
        // getNextStartedActivity hands each intent out once, so the one found inside the lambda is
        // kept in the array rather than fetched a second time.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void rechargeOptionsNoticeFeeAndPayment() {
        login("100001");
        ReChargeActivity_doReCharge a = Robolectric.buildActivity(ReChargeActivity_doReCharge.class).setup().get();
        // The notice dialog opens by itself during setup and is closed with exit before the grid
        // and pay button are used.
        assertTrue(text(dialogWith(R.id.content), R.id.content).contains("单笔转入满1000元赠送红包5元"));
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        GridView grid = a.findViewById(R.id.recharge_dorecharge_gv_choice);
        // The amount options load asynchronously; six are expected, and index 4 used below is the
        // 1000 option.
        waitFor(() -> grid.getAdapter().getCount() == 6);
        // Paying before any amount is chosen only shows a toast and starts nothing.
        a.findViewById(R.id.recharge_dorecharge_btn_dorecharge).performClick();
        assertEquals("请输入金额", lastToast());
        // Picking an option copies its amount into the free-amount field, which is why 1000
        // appears there.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        assertEquals("1000", text(a, R.id.recharge_dorecharge_et_othermoney));
        a.findViewById(R.id.recharge_dorecharge_rl_zfb).performClick();
        a.findViewById(R.id.recharge_dorecharge_btn_dorecharge).performClick();
        // Alipay's rate of M01 is 0.6 %, taken from what arrives.
        Dialog fee = dialogWith(R.id.fee_dialog_fee);
        // Worked from the rate: 1000 × 0.6 % = 6.00 service fee, taken out of the amount, so
        // 1000.00 − 6.00 = 994.00 arrives; withdrawal below adds its fee on top instead.
        assertEquals("交易金额 : 1000.00", text(fee, R.id.fee_dialog_pay_meony));
        assertEquals("实到金额 : 994.00", text(fee, R.id.fee_dialog_arrive_meony));
        assertEquals(" 服 务 费  : 6.00", text(fee, R.id.fee_dialog_fee));
        fee.findViewById(R.id.positiveButton).performClick();
        // Without an armed answer the pay call comes back unfinished, which ends in this toast and
        // leaves the recharge screen open.
        waitFor(() -> "支付宝未完成支付".equals(lastToast()));

        // With the next pay call armed as paid, the same confirm path now opens the bill instead
        // of showing the toast.
        PayTask.answerPaidOnce();
        a.findViewById(R.id.recharge_dorecharge_btn_dorecharge).performClick();
        dialogWith(R.id.fee_dialog_fee).findViewById(R.id.positiveButton).performClick();
        Intent next = waitStarted(a);
        assertEquals(RecordActivity_orderState.class.getName(), next.getComponent().getClassName());
        // The bill receives the order id that ReChargeBean_ali holds for this payment, and the
        // recharge screen finishes behind it.
        assertEquals(ReChargeBean_ali.instance().getOrder_id(), next.getStringExtra("order_id"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void orderStateUnpaidThenPaidByTheTest() throws Exception {
        login("100001");
        // Cleared first so that the wait below cannot be met by an order id left over from an
        // earlier request.
        ReChargeBean_ali.instance().clear();
        // No handler is passed, so the test learns of the reply only by polling the bean for a new
        // order id.
        ReChargeManager_getPayInfo.instance().execute_http_post(null, new int[]{1, -1}, new String[]{UserBean.instance().getUUID(), "ali", "1000"});
        String[] order = {null};
        // getOrder_id has to return a non-null string here, since isEmpty is called on it every
        // poll.
        waitFor(() -> !(order[0] = ReChargeBean_ali.instance().getOrder_id()).isEmpty());
        // The date extra is read from the first pay_orders row in Db, which is taken to be the
        // order just created.
        Intent in = new Intent().putExtra("order_id", order[0]).putExtra("date", Db.list("pay_orders").getJSONObject(0).getString("date")).putExtra("type", "recharge");

        // The state is loaded during setup, so a second activity is built after markPaid to see
        // the change.
        Activity unpaid = Robolectric.buildActivity(RecordActivity_orderState.class, in).setup().get();
        waitFor(() -> !text(unpaid, R.id.record_order_state_tv_state_tittle).isEmpty());
        assertEquals("转入未完成", text(unpaid, R.id.record_order_state_tv_state_tittle));
        assertEquals("未支付", text(unpaid, R.id.record_order_state_tv_order_state));

        Pay.markPaid(order[0]);
        Activity paid = Robolectric.buildActivity(RecordActivity_orderState.class, in).setup().get();
        waitFor(() -> !text(paid, R.id.record_order_state_tv_state_tittle).isEmpty());
        // The balance also carries the card's starting 1000 (the withdraw test's 1000 − 100.50 =
        // 899.50 shows the same start), so 1000 + 1000 − 6.00 + 5.00 = 1999.00; the red package
        // applies because this single recharge reaches 1000.
        assertEquals("转入成功", text(paid, R.id.record_order_state_tv_state_tittle));
        // 1000 - 6.00 fee + 5.00 red package
        assertEquals("1999.00", text(paid, R.id.record_order_state_tv_balance));
    }

    @Test
    public void weChatPaySuccessOpensTheBillOfTheRecharge() {
        login("100001");
        // The recharge screen is set up first; mIsWxPaySuccess, checked at the end, is a static on
        // its class.
        Robolectric.buildActivity(ReChargeActivity_doReCharge.class).setup();
        // The result screen takes the bill's order id from ReChargeBean_wx, so W1 is what the bill
        // must receive.
        ReChargeBean_wx.instance().setOrder_id("W1");
        PayResp resp = new PayResp();
        // errCode 0 is the WeChat SDK's success code; toBundle writes the response into the bundle
        // that the intent then carries as extras.
        resp.errCode = 0;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // What WeChat sends back to the app.
        String content = "weixin://sendresp";
        // The checksum extra is filled from the same content, SDK version 1 and package name as
        // the neighbouring extras, so those values must change together.
        Intent in = new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, in).setup().get();
        // No wait is needed here: the bill has already been started by the end of setup.
        Intent next = shadowOf(wx).getNextStartedActivity();
        assertEquals(RecordActivity_orderState.class.getName(), next.getComponent().getClassName());
        assertEquals("W1", next.getStringExtra("order_id"));
        assertTrue(ReChargeActivity_doReCharge.mIsWxPaySuccess);
        assertTrue(wx.isFinishing());
    }

    @Test
    public void withdrawChecksFeeAndBill() throws Exception {
        login("100001");
        WithDrawActivity_doWithDraw a = Robolectric.buildActivity(WithDrawActivity_doWithDraw.class).setup().get();
        EditText money = a.findViewById(R.id.withdraw_dowithdraw_et_money);
        View go = a.findViewById(R.id.withdraw_dowithdraw_btn_dowithdraw);
        // The checks run in order: empty field, zero, then amount plus fee against the balance;
        // each failure only shows a toast.
        go.performClick();
        assertEquals("请输入转出金额!", lastToast());
        money.setText("0");
        go.performClick();
        assertEquals("转出金额不能为0哦!", lastToast());
        // 1000 plus 0.5 % is more than the balance of 1000.
        money.setText("1000");
        go.performClick();
        assertEquals("转出金额加服务费超过账户余额!", lastToast());
        money.setText("100");
        go.performClick();
        Dialog fee = dialogWith(R.id.fee_dialog_fee);
        // For 100 the fee is 100 × 0.5 % = 0.50, added on top, so 100.50 is paid and 100.00
        // arrives, the reverse of recharge.
        assertEquals("交易金额 : 100.50", text(fee, R.id.fee_dialog_pay_meony));
        assertEquals("实到金额 : 100.00", text(fee, R.id.fee_dialog_arrive_meony));
        fee.findViewById(R.id.positiveButton).performClick();
        Intent next = waitStarted(a);
        // The card loses the full 100.50: 1000 − 100.50 = 899.50, read straight from Db once the
        // bill has started.
        assertEquals("899.50", Db.card("100001").getString("balance"));

        // The started intent is reused so that the bill opens for this same withdrawal.
        Activity bill = Robolectric.buildActivity(RecordActivity_orderState.class, next).setup().get();
        waitFor(() -> !text(bill, R.id.record_order_state_tv_state_tittle).isEmpty());
        assertEquals("转出成功", text(bill, R.id.record_order_state_tv_state_tittle));
        assertEquals("尾号 5678", text(bill, R.id.record_order_state_tv_bankcard));
    }

    @Test
    public void withdrawAsksForIdCardFirst() {
        // Card 100002 has no ID card on file, so the withdraw screen opens with the replenish
        // prompt rather than going straight to the form.
        login("100002");
        WithDrawActivity_doWithDraw a = Robolectric.buildActivity(WithDrawActivity_doWithDraw.class).setup().get();
        Dialog d = dialogWith(R.id.dialog_withdraw_record_user_information_tv_info);
        assertTrue(text(d, R.id.dialog_withdraw_record_user_information_tv_info).contains("补录身份证"));
        // The cancel button is hidden, so replenishing is the only way out of the prompt.
        assertEquals(View.GONE, d.findViewById(R.id.negativeButton).getVisibility());
        d.findViewById(R.id.positiveButton).performClick();
        // The looper is idled first so that any work the click posted has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserActivity_replenishUserInfo.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
