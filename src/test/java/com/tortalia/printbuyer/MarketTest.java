/*
 * Covers changing market with LoginActivity_changeMkt and the four-page cross-market transfer in
 * SpanActivity_doSpan, checking preferences, Constant.ORIGIN_SHOW and card balances in Db. Its
 * login runs the same auto-login as HomeTest's but fixes the stored phone and market to M01, which
 * both screens read to list markets and cards. pick finds dialog rows by their text, so row order
 * does not matter. toPassword drives the pages up to the password dialog for the transfer tests.
 */
package com.tortalia.printbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.activity.HomeActivity_2;
import com.tortalia.printbuyer.activity.LoginActivity_changeMkt;
import com.tortalia.printbuyer.activity.SpanActivity_doSpan;
import com.tortalia.printbuyer.bean.PrintBean_allDay_consume;
import com.tortalia.printbuyer.data.LoginManager_autoLogin;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;

/** Change market (menu 10015) and cross-market transfer (menu 10018). */
public class MarketTest extends AppTestBase {

    /** Logs card code in through the stand-in (autoLogin with a uuid it issued), at market M01. */
    static void login(String code) {
        // A one-element array lets the anonymous Handler report that any reply arrived.
        boolean[] done = {false};
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done[0] = true;
            }
        };
        // A fresh uuid from Db is the credential; only the consume bean is cleared afterwards,
        // unlike HomeTest.login.
        LoginManager_autoLogin.instance().execute_http_post(h, new int[]{1, -1}, new String[]{Db.issueUuid(code), "1", "android"});
        waitFor(() -> done[0]);
        PrintBean_allDay_consume.instance().clear();
        SharedPreferencesUtils sp = SharedPreferencesUtils.instance(RuntimeEnvironment.getApplication());
        // The transfer's first page fills the phone from this value, and the market screens list
        // cards for it.
        sp.setString("phone", "13800138000");
        sp.setString("market_id", "M01");
        sp.setString("market_name", "南宁水产批发市场");
    }

    /** Waits for a list dialog (by its list id) and taps the row whose text holds label. */
    static void pick(int listId, String label) {
        // The list dialog appears after a request, so the wait holds until the latest shown dialog
        // contains this list id.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(listId) != null);
        ListView lv = ShadowDialog.getLatestDialog().findViewById(listId);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // Matches a substring of all the row's texts, so a card code inside a longer row is
            // enough.
            if (text(row).contains(label)) {
                lv.performItemClick(row, i, i);
                // idle() lets the dialog's reaction to the pick finish before the next step.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Joins TextView texts depth first, with a space after each child; for a row holding 张三 and
     * 200001 it returns "张三 200001 ". Any other view yields an empty string.
     */
    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i))).append(' ');
            }
        }
        return sb.toString();
    }

    private static String balance(String code) {
        return Db.card(code).optString("balance");
    }

    @Test
    public void changeMarketStoresNewMarketAndUser() {
        login("100001");
        LoginActivity_changeMkt a = Robolectric.buildActivity(LoginActivity_changeMkt.class).setup().get();
        pick(R.id.dialog_login_server_lv, "柳州农产品批发市场");
        pick(R.id.dialog_login_phone_bind_card_lv, "200001");
        waitFor(a::isFinishing);

        assertEquals("切换成功!", lastToast());
        SharedPreferencesUtils sp = SharedPreferencesUtils.instance(a);
        assertEquals("M02", sp.getString("market_id"));
        // The origin address survives a restart: SplashActivity reads it from source_url.
        assertEquals("http://127.0.0.1:48380/origin/batches?marketid=M02&mcode=", sp.getString("source_url"));
        assertEquals(Constant.ORIGIN_SHOW, sp.getString("source_url"));

        HomeActivity_2 home = Robolectric.buildActivity(HomeActivity_2.class).setup().get();
        assertTrue(((TextView) home.findViewById(R.id.activity_home_2_tv_user_desc)).getText().toString()
                .contains("柳州农产品批发市场"));
    }

    /** Walks the first three pages to M02's card 200001, enters the amount and opens the password dialog. */
    private SpanActivity_doSpan toPassword(String money) {
        SpanActivity_doSpan a = Robolectric.buildActivity(SpanActivity_doSpan.class).setup().get();
        a.findViewById(R.id.span_mkt_ll_1_btn_next).performClick(); // fills the stored phone, asks its markets
        pick(R.id.dialog_login_server_lv, "柳州农产品批发市场");
        pick(R.id.dialog_login_phone_bind_card_lv, "200001");
        a.findViewById(R.id.span_mkt_ll_2_btn_next).performClick();
        // A null amount taps the withdraw-all link; otherwise the given text is typed.
        if (money == null) {
            a.findViewById(R.id.span_mkt_ll_3_tv_withdraw_all).performClick();
        } else {
            ((EditText) a.findViewById(R.id.span_mkt_ll_3_et_money)).setText(money);
        }
        TextView fee = a.findViewById(R.id.span_mkt_tv_to_fee);
        // The fee text appears only once the amount has been priced, so the next page opens only
        // after that.
        waitFor(() -> fee.getText().length() > 0);
        a.findViewById(R.id.span_mkt_ll_3_btn_next).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.span_mkt_ll_4).getVisibility());
        // Opens the password dialog that enterPassword writes into.
        a.findViewById(R.id.span_mkt_btn_dowithdraw).performClick();
        return a;
    }

    private static void enterPassword(String pwd) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The password field is reached by position as the first child of the dialog's content
        // root, not by an id.
        ViewGroup view = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) view.getChildAt(0)).setText(pwd);
    }

    @Test
    public void transferAllMovesBalanceLessFee() throws Exception {
        // With 123.45, a 0.1 % fee is 0.12345, shown as 0.12. Then 123.45 minus 0.12 is 123.33 for
        // card 200001, whose 500.00 becomes 623.33, and 100001 is left at 0.00.
        Db.card("100001").put("balance", "123.45");
        login("100001");
        SpanActivity_doSpan a = toPassword(null);
        // "全部提现" fills the whole balance; the fee is M02's 0.1 %.
        assertEquals("123.45", ((EditText) a.findViewById(R.id.span_mkt_ll_3_et_money)).getText().toString());
        assertEquals("0.12", ((TextView) a.findViewById(R.id.span_mkt_tv_to_fee)).getText().toString());
        assertEquals("123.33", ((TextView) a.findViewById(R.id.span_mkt_tv_to_money)).getText().toString());
        assertEquals("623.33", ((TextView) a.findViewById(R.id.span_mkt_tv_to_new_balance)).getText().toString());

        enterPassword("123456");
        waitFor(a::isFinishing);
        assertEquals("转账成功!", lastToast());
        assertEquals("0.00", balance("100001"));
        assertEquals("623.33", balance("200001"));
    }

    @Test
    public void anotherTargetMarketDropsTheCardAndPricesTheAmountAgain() {
        login("100001");
        SpanActivity_doSpan a = Robolectric.buildActivity(SpanActivity_doSpan.class).setup().get();
        a.findViewById(R.id.span_mkt_ll_1_btn_next).performClick();
        pick(R.id.dialog_login_server_lv, "柳州农产品批发市场");
        pick(R.id.dialog_login_phone_bind_card_lv, "200001");
        a.findViewById(R.id.span_mkt_ll_2_btn_next).performClick();
        ((EditText) a.findViewById(R.id.span_mkt_ll_3_et_money)).setText("100");
        TextView toCode = a.findViewById(R.id.span_mkt_tv_to_code);
        waitFor(() -> "200001".equals(toCode.getText().toString()));
        a.findViewById(R.id.span_mkt_ll_3_btn_prev).performClick();

        // Another market whose card list is closed unchosen leaves no card to send to.
        a.findViewById(R.id.span_mkt_ll_2_tv_mkt_name).performClick();
        pick(R.id.dialog_login_server_lv, "南宁水产批发市场");
        LoginTest.shownList(R.id.dialog_login_phone_bind_card_lv);
        // cancel() closes the card list with nothing chosen.
        ShadowDialog.getLatestDialog().cancel();
        a.findViewById(R.id.span_mkt_ll_2_btn_next).performClick();
        assertEquals("请先选择卡片", lastToast());
        assertEquals(View.GONE, a.findViewById(R.id.span_mkt_ll_3).getVisibility());

        // A card of that market: the amount kept is priced again, and the confirmation names it.
        a.findViewById(R.id.span_mkt_ll_2_tv_card).performClick();
        pick(R.id.dialog_login_phone_bind_card_lv, "100003");
        a.findViewById(R.id.span_mkt_ll_2_btn_next).performClick();
        waitFor(() -> "100003".equals(toCode.getText().toString()));
        assertEquals("南宁水产批发市场", text(a.findViewById(R.id.span_mkt_tv_to_mkt_name)));
    }

    @Test
    public void wrongPasswordIsRefusedAndMovesNothing() {
        login("100001");
        SpanActivity_doSpan a = toPassword("100");
        enterPassword("111111");
        waitFor(() -> "支付密码错误".equals(lastToast()));
        assertFalse(a.isFinishing());
        assertEquals("1000.00", balance("100001"));
        assertEquals("500.00", balance("200001"));
    }

    @Test
    public void amountChecksKeepThePage() {
        login("100001");
        SpanActivity_doSpan a = Robolectric.buildActivity(SpanActivity_doSpan.class).setup().get();
        EditText money = a.findViewById(R.id.span_mkt_ll_3_et_money);
        String[][] cases = {{"", "请输入转出金额!"}, {"1,5", "请输入正确的金额!"}, {"0.00", "转出金额不能为0哦!"},
                {"1000.01", "转出金额超过账户余额!"}};
        for (String[] c : cases) {
            money.setText(c[0]);
            a.findViewById(R.id.span_mkt_ll_3_btn_next).performClick();
            assertEquals(c[1], lastToast());
            assertEquals(View.GONE, a.findViewById(R.id.span_mkt_ll_4).getVisibility());
        }
    }
}
