/*
 * Drives HomeActivity_2 and the screens it opens with Robolectric against the stubserver Db,
 * asserting what the views show and which activity each tap starts. Every test first calls login,
 * which runs the auto-login request on the main looper and then seeds the market name and
 * Constant.ORIGIN_SHOW the way the login screen would. home then builds the activity and polls
 * until both the day's totals and the menu grid have arrived. clickMenu finds menu items by their
 * bean id rather than by position, so it still works when a card sees a shorter menu. Singletons
 * such as the PrintBean_* and UserBean instances keep state across logins, so some tests clear
 * them before acting.
 */
package com.tortalia.printbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tortalia.printbuyer.activity.HomeActivity_2;
import com.tortalia.printbuyer.activity.JumpActivity;
import com.tortalia.printbuyer.activity.LoginActivity;
import com.tortalia.printbuyer.activity.MenuActivity_modify;
import com.tortalia.printbuyer.activity.NoticeActivity;
import com.tortalia.printbuyer.activity.OrderActivity_waitPay;
import com.tortalia.printbuyer.activity.OriginActivity_show;
import com.tortalia.printbuyer.activity.PrintActivity_eachOrder;
import com.tortalia.printbuyer.activity.ReChargeActivity_doReCharge;
import com.tortalia.printbuyer.activity.SplashActivity;
import com.tortalia.printbuyer.activity.WaterActivity_addWater;
import com.tortalia.printbuyer.activity.WithDrawActivity_doWithDraw;
import com.tortalia.printbuyer.bean.HomeBean_menuList;
import com.tortalia.printbuyer.bean.PrintBean_allDay_consume;
import com.tortalia.printbuyer.bean.PrintBean_day_dPay;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.bean.UserBean_getReplenishUserInfo;
import com.tortalia.printbuyer.data.LoginManager_autoLogin;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.Db;

/** Home page, notices, deep link, logout, pending payments, menu edit and traceability QR. */
public class HomeTest extends AppTestBase {

    /** Logs the card in through the stand-in and keeps its market's name and source URL as LoginActivity does. */
    static void login(String code) throws Exception {
        // A one-element array lets the anonymous Handler set the flag, since a captured local must
        // be effectively final.
        boolean[] done = {false};
        // The Handler is bound to the main looper, so the reply is handled on the thread the test
        // polls from; any message counts as completion, whatever its content.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done[0] = true;
            }
        };
        // Db.issueUuid registers a fresh uuid for the card code, and that uuid is the credential
        // sent; the int and String arrays go straight into the request.
        LoginManager_autoLogin.instance().execute_http_post(h, new int[]{1, -1}, new String[]{Db.issueUuid(code), "1", "android"});
        waitFor(() -> done[0]);
        // Both per-day beans are process-wide singletons, so they are emptied to keep figures from
        // an earlier login in the same test from lingering.
        PrintBean_allDay_consume.instance().clear();
        PrintBean_day_dPay.instance().clear();
        // The card's market record supplies the name shown in the home header and the source URL
        // that OriginActivity_show encodes.
        org.json.JSONObject market = Db.find("markets", "market_ID", Db.card(code).getString("market_ID"));
        SharedPreferencesUtils.instance(RuntimeEnvironment.getApplication()).setString("market_name", market.getString("market_name"));
        Constant.ORIGIN_SHOW = market.getString("source_url");
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity has no such view.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setup() runs create, start and resume, which start the page's requests. The wait ends only
     * when the consume line is filled or the no-data toast was shown, and the grid also has items,
     * so callers get a fully loaded page.
     */
    static HomeActivity_2 home() {
        HomeActivity_2 a = Robolectric.buildActivity(HomeActivity_2.class).setup().get();
        GridView grid = a.findViewById(R.id.activity_home_2_gv_menu);
        waitFor(() -> (text(a, R.id.activity_home_2_tv_today_consume_income).startsWith("今日消费 ")
                || "无交易数据".equals(lastToast())) && grid.getAdapter().getCount() > 0);
        return a;
    }

    /** Clicks the grid item of this menu id, as the adapter binds it. */
    static void clickMenu(Activity a, int gridId, String menuId) {
        // The adapter is scanned rather than the grid's children, so items that are off screen or
        // not yet laid out are found too.
        GridView grid = a.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (menuId.equals(((HomeBean_menuList.ListBean) grid.getAdapter().getItem(i)).getId())) {
                // getView with a null convertView builds a fresh row bound to position i; clicking
                // it runs the click handling the adapter attached to that row.
                grid.getAdapter().getView(i, null, grid).performClick();
                return;
            }
        }
        // Reached only when no item carries the id, for example a main-card entry asked of a vice
        // card's menu.
        throw new AssertionError("no menu item " + menuId);
    }

    /**
     * With M01's default market type the balance, debt and cash rows are shown and the fee line is
     * GONE; 19 items is the full main-card menu, against 10 for a vice card.
     */
    @Test
    public void homePageShowsTodayAndOpensItsScreens() throws Exception {
        login("100001");
        HomeActivity_2 a = home();
        assertEquals("张三 (南宁水产批发市场)", text(a, R.id.activity_home_2_tv_user_desc));
        assertEquals("100001", text(a, R.id.activity_home_2_user_card));
        assertEquals("1000.00", text(a, R.id.activity_home_2_tv_balance));
        assertEquals("今日消费 450.50", text(a, R.id.activity_home_2_tv_today_consume_income));
        assertEquals("待付 300.50", text(a, R.id.activity_home_2_tv_wait_pay));
        assertEquals("余额 275.20", text(a, R.id.activity_home_2_tv_balance_pay));
        assertEquals("欠款 124.10", text(a, R.id.activity_home_2_tv_debt_pay));
        assertEquals("现金 61.30", text(a, R.id.activity_home_2_tv_cash_pay));
        assertEquals(View.GONE, a.findViewById(R.id.activity_home_2_tv_other_fee).getVisibility());
        assertEquals(19, ((GridView) a.findViewById(R.id.activity_home_2_gv_menu)).getAdapter().getCount());

        a.findViewById(R.id.activity_home_2_iv_user_icon).performClick();
        // The activity picks which tip to toast, so the test checks only that the toast is one of
        // Constant.TIPS_OF_THE_DAY.
        assertTrue(Arrays.asList(Constant.TIPS_OF_THE_DAY).contains(lastToast()));

        clickMenu(a, R.id.activity_home_2_gv_menu, "10008");
        // getNextStartedActivity removes and returns the oldest unread intent, so each tap is
        // checked right after it to pair the intent with its button.
        assertEquals(OrderActivity_waitPay.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.activity_home_2_tv_recharge).performClick();
        assertEquals(ReChargeActivity_doReCharge.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.activity_home_2_tv_withdraw).performClick();
        assertEquals(WithDrawActivity_doWithDraw.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.my_footer_bar_ll_menu_notice).performClick();
        assertEquals(NoticeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * market_type is changed to 0 in Db before login so the home request sees it; the three
     * payment rows then give way to a single fee total.
     */
    @Test
    public void marketTypeZeroShowsTheFeeLineInsteadOfThePaymentRows() throws Exception {
        Db.find("markets", "market_ID", "M01").put("market_type", "0");
        login("100001");
        HomeActivity_2 a = home();
        assertEquals("水/冰/池/小票费合计 8.00", text(a, R.id.activity_home_2_tv_other_fee));
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_home_2_tv_other_fee).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.activity_home_2_tv_balance_pay).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.activity_home_2_tv_debt_pay).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.activity_home_2_tv_cash_pay).getVisibility());
    }

    /**
     * Three cards in turn: menu 10001 only toasts, M02 refuses buyer withdrawals, and the vice
     * card 100003 gets the shorter ten-item menu. assertNull confirms that no screen opened.
     */
    @Test
    public void disabledMenuItemAndClosedWithdrawOnlyTellWhy() throws Exception {
        login("100001");
        HomeActivity_2 a = home();
        clickMenu(a, R.id.activity_home_2_gv_menu, "10001");
        assertEquals("该功能即将开放，敬请期待！", lastToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        login("200001");// M02: buyers may not withdraw
        HomeActivity_2 b = home();
        b.findViewById(R.id.activity_home_2_tv_withdraw).performClick();
        assertEquals("该市场暂未开放转出功能，请前往窗口进行转出", lastToast());
        assertNull(shadowOf(b).getNextStartedActivity());

        login("100003");// vice card: no main-card items, no deals today
        HomeActivity_2 c = home();
        assertEquals(10, ((GridView) c.findViewById(R.id.activity_home_2_gv_menu)).getAdapter().getCount());
        // Joined into one assertion; the vice card's consume figure shows one decimal, 0.0, while
        // the balance shows two.
        assertEquals("0.00 今日消费 0.0", text(c, R.id.activity_home_2_tv_balance) + " " + text(c, R.id.activity_home_2_tv_today_consume_income));
    }

    /**
     * The bean is cleared first, so the wait on getIsHave sees the answer to this screen's own
     * request and not one left by another test.
     */
    @Test
    public void noticeShowsTheMarketsNoticesAndAsksTheUserInfoState() throws Exception {
        UserBean_getReplenishUserInfo.instance().clear();
        login("100002");
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        waitFor(() -> !text(a, R.id.activity_notice_tv_desc).isEmpty()
                && "0".equals(UserBean_getReplenishUserInfo.instance().getIsHave()));
        String notice = text(a, R.id.activity_notice_tv_desc);
        // Expects this market's notices, newest first, with the 端午节 entry leading, and no notice
        // containing 东门.
        assertTrue(notice, notice.startsWith("2024-06-10\n端午节") && notice.contains("五一") && !notice.contains("东门"));
        assertEquals("您的身份信息尚未补录,请尽快补录", UserBean_getReplenishUserInfo.instance().getTipInfo());

        // The same ACTION_DOWN event is sent twice with nothing in between: the first only toasts
        // and leaves the activity running, and the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", lastToast());
        assertTrue(!a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    /**
     * The link is tried logged out, with UserBean cleared, where JumpActivity hands off to
     * SplashActivity. It is then tried logged in, where it routes through NoticeActivity.
     */
    @Test
    public void deepLinkOpensSplashOrTheWaterScreenThroughNotice() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("buywater://open?id=W01"));
        UserBean.instance().clear();
        JumpActivity j = Robolectric.buildActivity(JumpActivity.class, link).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(j).getNextStartedActivity().getComponent().getClassName());

        login("100001");
        j = Robolectric.buildActivity(JumpActivity.class, link).setup().get();
        assertEquals(NoticeActivity.class.getName(), shadowOf(j).getNextStartedActivity().getComponent().getClassName());
        // NoticeActivity is built with no extras yet still opens the water screen with the link's
        // query, so the link travels through static state; JumpActivity.type ends empty after the
        // hand-off.
        NoticeActivity n = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        Intent water = shadowOf(n).getNextStartedActivity();
        assertEquals(WaterActivity_addWater.class.getName(), water.getComponent().getClassName());
        // The extra carries only the link's query part, not the whole URI.
        assertEquals("id=W01", water.getStringExtra("key"));
        assertEquals("", JumpActivity.type);
    }

    /**
     * The exit icon only opens a confirm dialog. Its positive button clears UserBean's UUID and
     * the stored market name, finishes the page and opens LoginActivity.
     */
    @Test
    public void logoutAsksThenClearsTheCacheAndOpensLogin() throws Exception {
        login("100001");
        HomeActivity_2 a = home();
        a.findViewById(R.id.activity_home_2_iv_exit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.positiveButton).performClick();
        waitFor(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserBean.instance().getUUID());
        assertEquals("", SharedPreferencesUtils.instance(a).getString("market_name"));
    }

    /**
     * Card 100001 has one unpaid deal today. Tapping its row puts the deal number into the intent
     * as oid, and that same intent then opens PrintActivity_eachOrder.
     */
    @Test
    public void pendingPaymentsListTheDaysUnpaidDealsAndOpenTheirDetail() throws Exception {
        login("100001");
        OrderActivity_waitPay a = Robolectric.buildActivity(OrderActivity_waitPay.class).setup().get();
        ListView list = a.findViewById(R.id.home_main_lv);
        // The list becomes VISIBLE only once rows arrive (the empty case below shows the
        // opposite), so its visibility is the signal to wait on.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.home_main_lv_nodata).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("刘家冻品", ((TextView) row.findViewById(R.id.home_lv_item_dpay_name)).getText().toString());
        assertEquals("秤头号: 5", ((TextView) row.findViewById(R.id.home_lv_item_dpay_weight_id)).getText().toString());
        assertEquals("待付: 300.50元", ((TextView) row.findViewById(R.id.home_lv_item_dpay_money)).getText().toString());

        // performItemClick calls the list's OnItemClickListener with position 0, the same path a
        // real tap takes.
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("D100004", detail.getStringExtra("oid"));
        // The intent from the list is reused, so the detail screen receives the same oid extra.
        PrintActivity_eachOrder e = Robolectric.buildActivity(PrintActivity_eachOrder.class, detail).setup().get();
        assertEquals("待付详情", text(e, R.id.tittle_bar_tv_tittle));
        waitFor(() -> "D100004".equals(text(e, R.id.print_each_order_tv_oid)));
    }

    /**
     * Card 100002 has no pending deals: the toast arrives, and the no-data image replaces the
     * list.
     */
    @Test
    public void emptyPendingListShowsTheNoDataImage() throws Exception {
        login("100002");
        OrderActivity_waitPay a = Robolectric.buildActivity(OrderActivity_waitPay.class).setup().get();
        waitFor(() -> "无待付订单".equals(lastToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_main_lv_nodata).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.home_main_lv).getVisibility());
    }

    /**
     * The vice card's ten-item menu from home appears unchanged in MenuActivity_modify. The edit
     * button there only toasts, and items open their screens as they do on home.
     */
    @Test
    public void menuEditShowsTheCachedMenu() throws Exception {
        login("100003");
        HomeActivity_2 h = home();
        clickMenu(h, R.id.activity_home_2_gv_menu, "10016");
        // Built from the intent the home menu tap produced, so any extras it carried reach the
        // edit screen.
        MenuActivity_modify m = Robolectric.buildActivity(MenuActivity_modify.class, shadowOf(h).getNextStartedActivity()).setup().get();
        assertEquals(10, ((GridView) m.findViewById(R.id.activity_menu_modify_gv_menu)).getAdapter().getCount());
        m.findViewById(R.id.tittle_bar_tv_right_text).performClick();
        assertEquals("编辑功能,即将开放!", lastToast());
        clickMenu(m, R.id.activity_menu_modify_gv_menu, "10008");
        assertEquals(OrderActivity_waitPay.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void originShowsTheQrOfTheMasterCodeAndOpensIt() throws Exception {
        login("100003");
        // The logged-in card is the vice card 100003, yet the URL ends with the main card's code
        // 100001 after the market's source_url that login stored.
        String url = "http://127.0.0.1:48380/origin100001";
        OriginActivity_show a = Robolectric.buildActivity(OriginActivity_show.class).setup().get();
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.origin)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row, the layout RGBLuminanceSource takes;
        // HybridBinarizer then turns it black and white for QRCodeReader.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
        // Tapping the QR image opens the same decoded URL in an ACTION_VIEW intent.
        a.findViewById(R.id.origin).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }
}
