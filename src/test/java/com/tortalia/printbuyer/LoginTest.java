/*
 * Walks LoginActivity through its phone, market, card and code steps, and also covers the UUID
 * auto-login, SplashActivity's consent dialog and the input checks, against stubserver Db and the
 * Login helper, which exposes the codes sent. The private helpers chain together: start builds the
 * activity, toCardList types the phone and picks the first market, and toCard picks the first
 * card. Each pick idles the main looper so the list's click handling finishes before the next
 * step. Success shows as finishing, the started intent, shared preferences and the Constant fields
 * that login fills.
 */
package com.tortalia.printbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.tortalia.printbuyer.activity.HomeActivity_2;
import com.tortalia.printbuyer.activity.LoginActivity;
import com.tortalia.printbuyer.activity.SplashActivity;
import com.tortalia.printbuyer.activity.UserAgreeActivity;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;
import stubserver.fn.Login;

public class LoginTest extends AppTestBase {

    /**
     * This phone is bound to cards at M01; its masked form 138****8000 appears in the code toasts.
     */
    private static final String PHONE = "13800138000";

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the list dialog holding the list view id, and returns that list. */
    static ListView shownList(int id) {
        // The list dialog appears after a request, so the latest dialog is polled; one lacking
        // this list id, such as the previous list, does not count.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Picks row position of the list, asserting the text the row shows. */
    private static void pick(int listId, int position, String rowText) {
        ListView lv = shownList(listId);
        // The adapter's row is cast to TextView, so the row layout must be a single TextView or
        // the cast throws.
        TextView row = (TextView) lv.getAdapter().getView(position, null, lv);
        assertEquals(rowText, row.getText().toString());
        lv.performItemClick(row, position, 0);
        // idle() runs the work posted to the main looper, so the dialog's reaction to the pick is
        // finished before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Phone -> market list -> the first market -> its card list (left open). */
    private static LoginActivity toCardList() {
        LoginActivity a = start();
        type(a, R.id.login_et_phone, PHONE);
        click(a, R.id.login_tv_market);
        pick(R.id.dialog_login_server_lv, 0, "南宁水产批发市场");
        // Only waits for the card list to open after the market pick; no card is chosen.
        shownList(R.id.dialog_login_phone_bind_card_lv);
        return a;
    }

    private static LoginActivity toCard() {
        LoginActivity a = toCardList();
        pick(R.id.dialog_login_phone_bind_card_lv, 0, "张三 100001");
        return a;
    }

    /**
     * The code from Login.sentCode completes the login into HomeActivity_2. The origin URL stored
     * is M01's source_url plus the batch query with an empty mcode, kept both in preferences and
     * in Constant.ORIGIN_SHOW.
     */
    @Test
    public void loginWithSmsCodeOpensHomeAndStoresTheMarket() {
        LoginActivity a = toCard();
        click(a, R.id.login_btn_sms);
        waitFor(() -> "验证码已发送至 138****8000".equals(lastToast()));
        type(a, R.id.login_et_code, Login.sentCode("100001"));
        click(a, R.id.login_btn_login);
        waitFor(() -> a.isFinishing());

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity_2.class.getName(), next.getComponent().getClassName());
        SharedPreferencesUtils sp = SharedPreferencesUtils.instance(a);
        assertEquals(PHONE, sp.getString("phone"));
        // pwd holds the uuid the server issued, which Db.SESSIONS maps back to the card.
        assertEquals("100001", Db.SESSIONS.get(sp.getString("pwd")));
        assertEquals("张三", sp.getString("user_name"));
        assertEquals("M01", sp.getString("market_id"));
        assertEquals("0771-5551234", sp.getString("market_phone"));
        String origin = Db.find("markets", "market_ID", "M01").optString("source_url") + "/batches?marketid=M01&mcode=";
        assertEquals(origin, sp.getString("source_url"));
        assertEquals(origin, Constant.ORIGIN_SHOW);
        assertEquals("M01", Constant.CURRENT_MKT_KEY);
        assertEquals("1000.00", UserBean.instance().getMembers().get(0).getBalance());
    }

    @Test
    public void wrongCodeShowsTheServersText() {
        LoginActivity a = toCard();
        click(a, R.id.login_btn_voice);
        waitFor(() -> "语音验证码将拨打至 138****8000,请注意接听".equals(lastToast()));
        // Picks a code certain to differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        String wrong = "000000".equals(Login.sentCode("100001")) ? "111111" : "000000";
        type(a, R.id.login_et_code, wrong);
        click(a, R.id.login_btn_login);
        waitFor(() -> "验证码错误,请重新输入".equals(lastToast()));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * A uuid stored in pwd makes LoginActivity log in on its own at start. An uuid the server
     * never issued leaves the form up with a toast, and nothing is started.
     */
    @Test
    public void storedUuidLogsInAndARefusedOneLeavesTheForm() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.instance(ctx).setString("pwd", Db.issueUuid("200001"));
        LoginActivity a = start();
        waitFor(() -> a.isFinishing());
        assertEquals(HomeActivity_2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("500.00", UserBean.instance().getMembers().get(0).getBalance());
        // Card 200001 belongs to M02, where buyers may not withdraw.
        assertEquals("0", UserBean.instance().getBuyerCanWithDraw());

        SharedPreferencesUtils.instance(ctx).setString("pwd", "not-issued");
        LoginActivity b = start();
        waitFor(() -> "登录已失效,请重新登录".equals(lastToast()));
        assertFalse(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    /**
     * SplashActivity's MaterialDialog neutral button opens UserAgreeActivity while the dialog
     * stays shown; the agreement text must equal user_agreement in Db.
     */
    @Test
    public void agreementOpensFromConsentDialogWithTextFromPublicTool() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserAgreeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        UserAgreeActivity a = Robolectric.buildActivity(UserAgreeActivity.class, next).setup().get();
        TextView desc = a.findViewById(R.id.activity_user_agree_tv_desc);
        waitFor(() -> desc.getText().length() > 0);
        assertEquals(Db.root.optString("user_agreement"), desc.getText().toString());
    }

    /**
     * Each check toasts and stops: empty phone, ten digits, no market chosen, a phone with no
     * cards, no card, and no code. No code was ever requested, so sentCode stays empty.
     */
    @Test
    public void inputChecksAndRefusalsToast() {
        LoginActivity a = start();
        click(a, R.id.login_tv_market);
        assertEquals("请输入手机号码", lastToast());
        type(a, R.id.login_et_phone, "1380013800");
        click(a, R.id.login_tv_market);
        assertEquals("手机号码格式不正确", lastToast());
        type(a, R.id.login_et_phone, "13600136000");
        click(a, R.id.login_btn_sms);
        assertEquals("请选择市场", lastToast());
        click(a, R.id.login_tv_market);
        waitFor(() -> "该手机号码未绑定会员卡".equals(lastToast()));

        LoginActivity b = toCardList();
        // Dismissing the card list leaves no card chosen, which the login button then reports.
        ShadowDialog.getLatestDialog().dismiss();
        click(b, R.id.login_btn_login);
        assertEquals("请选择卡号", lastToast());
        click(b, R.id.login_tv_card);
        pick(R.id.dialog_login_phone_bind_card_lv, 0, "张三 100001");
        click(b, R.id.login_btn_login);
        assertEquals("请输入验证码", lastToast());
        assertTrue(Login.sentCode("100001").isEmpty());
    }
}
