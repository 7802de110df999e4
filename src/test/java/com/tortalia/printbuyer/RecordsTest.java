/*
 * Exercises the 消费 tab: the day list of deals in an expandable list, its filter modes, loading
 * earlier days by pulling up, the month list and its day totals, printing to a printer picked from
 * a dialog, and the ID prompt that leads to replenishing user info. The @Before method logs card
 * 100001 in by writing a UUID and one member straight into UserBean, and a test may switch to
 * another card the same way. Screens fill in asynchronously and lay out rows only as the looper
 * runs, so every wait goes through pump. rows and text turn the rows on screen into plain strings
 * that the assertions compare in full.
 */
package com.tortalia.printbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.activity.PrintActivity_eachOrder;
import com.tortalia.printbuyer.activity.PrintActivity_total;
import com.tortalia.printbuyer.activity.PrintActivity_total_dayOrMonth;
import com.tortalia.printbuyer.activity.UserActivity_replenishUserInfo;
import com.tortalia.printbuyer.bean.PrintBean_allDay_consume;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.bean.UserBean_getReplenishUserInfo;
import com.tortalia.printbuyer.view.MyPullToRefreshLayout;
import com.tortalia.printbuyer.view.MyPullableExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubserver.Db;
import stubserver.fn.Records;

/** The 消费 tab (PrintActivity_total) and the screens it leads to. */
public class RecordsTest extends AppTestBase {
    /**
     * Computed once when the class loads; expected rows and extras are built from it because
     * today's deals are expected under this date.
     */
    static final String TODAY = LocalDate.now().toString();

    /**
     * Set by open or by a test that builds the tab itself; melv is set only by open.
     */
    PrintActivity_total a;
    MyPullableExpandableListView melv;

    @Before
    public void login() {
        login("100001");
    }

    static void login(String code) {
        // No request is made: the UUID from Db.issueUuid goes into UserBean directly, unlike
        // PayTest.login, which goes through autoLogin.
        UserBean.instance().setUUID(Db.issueUuid(code));
        UserBean.MembersBean m = new UserBean.MembersBean();
        m.setMtype("1");
        // The member list is cleared and given one member of mtype 1, so members left by another
        // test never carry over.
        UserBean.instance().getMembers().clear();
        UserBean.instance().getMembers().add(m);
        // Both singletons start empty for each test; userInfoPromptLeadsToReplenishing fills the
        // replenish info in again after logging in.
        UserBean_getReplenishUserInfo.instance().clear();
        PrintBean_allDay_consume.instance().clear();
    }

    /** waitFor, letting time pass so that layouts run. */
    static void pump(BooleanSupplier cond) {
        waitFor(() -> {
            // Advancing the looper clock by 50 ms on each check lets delayed work and layout
            // passes run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cond.getAsBoolean();
        });
    }

    /** The texts of a view and its children, joined by spaces. */
    static String text(View v) {
        // Any TextView, buttons included, ends the recursion with its own text.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        // Views that are neither TextViews nor groups add nothing; each child's text is followed
        // by one space, so empty children leave runs of spaces, which the expected strings either
        // keep or collapse.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i))).append(' ');
        }
        return sb.toString().trim();
    }

    /** Opens the tab and waits for its first load (groups expected). */
    void open(int groups) {
        a = Robolectric.buildActivity(PrintActivity_total.class).setup().get();
        melv = a.findViewById(R.id.print_total_melv_day);
        // Waiting for children as well as the group count makes sure rows are laid out, since rows
        // reads only the views on screen.
        pump(() -> melv.getExpandableListAdapter().getGroupCount() == groups && melv.getChildCount() > 0);
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    /** The row texts of the day list, groups and deals as shown. */
    String rows() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < melv.getChildCount(); i++) {
            // Only views currently on screen are read, in display order: a day header followed by
            // its visible deals, so a test scrolls with setSelection before looking for later
            // days.
            sb.append(text(melv.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    void pullUp() {
        MyPullToRefreshLayout ptrl = a.findViewById(R.id.print_total_lv_mptr_day);
        // The last row is made visible first, and the gesture is sent only once the list sits at
        // its end.
        melv.setSelection(melv.getCount() - 1);
        pump(() -> melv.getLastVisiblePosition() == melv.getCount() - 1);
        // The gesture drags from y 300 up to y 50 over 100 ms, in steps of 150 and 100 pixels, and
        // goes to the refresh layout rather than to the list.
        long t = SystemClock.uptimeMillis();
        ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    /** Clicks item i of the printer dialog that opens; returns the dialog's title. */
    static String pickPrinter(int i) {
        // Waits for the printer list dialog to show; exactly two printers are expected in it.
        pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_printlist_gv_list) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        GridView gv = d.findViewById(R.id.dialog_printlist_gv_list);
        assertEquals(2, gv.getAdapter().getCount());
        String title = ((TextView) d.findViewById(R.id.dialog_printlist_tv_tittle)).getText().toString();
        // getChildAt(i) needs the grid laid out, which the pump above has allowed; the title is
        // read before the item is clicked.
        gv.performItemClick(gv.getChildAt(i), i, i);
        return title;
    }

    @Test
    public void dayListOpensDealDetailAndPrintsIt() {
        // Today has three deals, newest first, one of each pay kind: weights 5.00 + 8.00 + 22.50 =
        // 35.50 and money 60.00 + 120.00 + 270.50 = 450.50.
        open(1);
        assertEquals(TODAY + " 共 3 单  总重 35.50  450.50 元\n"
                + "D100003 净重: 5.00 现金 60.00元\n"
                + "D100002 净重: 8.00 欠款 120.00元\n"
                + "D100001 净重: 22.50 余额 270.50元\n", rows());
        // Position 3 is the third deal under the header at 0, which is D100001; the date extra is
        // the day at midnight rather than the deal's own time.
        melv.performItemClick(melv.getChildAt(3), 3, 3);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PrintActivity_eachOrder.class.getName(), next.getComponent().getClassName());
        assertEquals(TODAY + " 00:00:00", next.getStringExtra("date"));

        PrintActivity_eachOrder d = Robolectric.buildActivity(PrintActivity_eachOrder.class, next).setup().get();
        TextView oid = d.findViewById(R.id.print_each_order_tv_oid);
        // The detail loads asynchronously, and the order id field filling in marks that the load
        // has arrived.
        pump(() -> "D100001".contentEquals(oid.getText()));
        assertEquals("账户余额 " + TODAY + " 08:15:20 22.50 270.50元 275.20元",
                String.join(" ", txt(d, R.id.print_each_order_tv_order_state), txt(d, R.id.print_each_order_tv_date),
                        txt(d, R.id.print_each_order_tv_sub_weight), txt(d, R.id.print_each_order_tv_sub_money),
                        txt(d, R.id.print_each_order_tv_buy_receivable)));
        // The seller's receivable is the deal money less the seller's fee: 270.50 − 0.80 = 269.70.
        assertEquals("王记水产 0.80元 269.70元", String.join(" ", txt(d, R.id.print_each_order_tv_sel_name),
                txt(d, R.id.print_each_order_tv_sel_service_fee), txt(d, R.id.print_each_order_tv_sel_receivable)));
        assertEquals(3, ((ListView) d.findViewById(R.id.print_each_order_lv_order)).getAdapter().getCount());
        ListView total = d.findViewById(R.id.print_each_order_lv_total);
        pump(() -> total.getChildCount() == 2);
        // The first total row works out as 18.50 × 9.00 = 166.50.
        assertEquals("草鱼 总重 18.50 小计 166.50元", text(total.getChildAt(0)));

        // The QR icon opens an ACTION_VIEW intent whose address carries the deal number as
        // deal_no.
        d.findViewById(R.id.print_each_order_iv_qr).performClick();
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:48380/origin?deal_no=D100001", view.getDataString());

        d.findViewById(R.id.tittle_bar_tv_right_text).performClick();
        // Picks the second printer; the toast names it and the deal, and the job content joins
        // today and the deal number with a bar.
        pickPrinter(1);
        pump(() -> ("已发送到A区2号打印机: 单号 D100001").equals(lastToast()));
        assertEquals(TODAY + "|D100001", Records.printJobs().optJSONObject(0).optString("content"));
    }

    static String txt(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void filterModesShowOnlyTheirDeals() {
        open(1);
        // Each tap on the screen title moves to the next mode in this order and wraps back to all.
        String[] labels = {"筛选 : 余额", "筛选 : 欠款", "筛选 : 现金", "筛选 : 全部"};
        String[] deals = {"D100001", "D100002", "D100003", "D100003"};
        int[] counts = {1, 1, 1, 3};
        for (int i = 0; i < labels.length; i++) {
            click(R.id.tittle_bar_print_total_tv_screen);
            assertEquals(labels[i], txt(a, R.id.tittle_bar_print_total_tv_screen));
            // deal and n are copied into locals because the lambda cannot capture the changing i.
            String deal = deals[i];
            int n = counts[i];
            // A mode with n deals shows n + 1 rows, the day header and its deals; row 1 is the
            // newest deal, which for all is D100003.
            pump(() -> melv.getChildCount() == n + 1 && rows().split("\n")[1].startsWith(deal));
        }
        // After the full cycle the header counts all 3 deals again.
        assertTrue(rows().contains("共 3 单"));
    }

    @Test
    public void pullUpAsksEachEarlierDayEvenPastOneWithNoDeals() {
        open(1);
        // The first pull loads yesterday as a second group.
        pullUp();
        pump(() -> melv.getExpandableListAdapter().getGroupCount() == 2);
        String yesterday = LocalDate.now().minusDays(1).toString();
        // Scrolls so that yesterday's header and first deal D100006 are on screen, since rows
        // reads only visible views.
        melv.setSelection(melv.getCount() - 1);
        pump(() -> rows().contains(yesterday + " 共 2 单  总重 16.50  273.00 元\nD100006"));
        // Two days back has no deals: a toast names that date and no group is added.
        pullUp();
        String before = LocalDate.now().minusDays(2).toString();
        pump(() -> (before + " 无交易数据").equals(lastToast()));
        assertEquals(2, melv.getExpandableListAdapter().getGroupCount());
        // A further pull moves past the empty day to the third day back, so each pull asks for one
        // earlier day.
        pullUp();
        pump(() -> melv.getExpandableListAdapter().getGroupCount() == 3);
        melv.setSelection(melv.getCount() - 1);
        pump(() -> rows().contains(LocalDate.now().minusDays(3) + " 共 1 单"));
    }

    @Test
    public void todayWithoutDealsSaysSo() {
        // Card 100003 has no deals today, so the first load ends in the empty-day toast and leaves
        // no groups.
        login("100003");
        a = Robolectric.buildActivity(PrintActivity_total.class).setup().get();
        pump(() -> (TODAY + " 无交易数据").equals(lastToast()));
        assertEquals(0, ((MyPullableExpandableListView) a.findViewById(R.id.print_total_melv_day)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void monthRowOpensTheDayTotals() {
        open(1);
        // Switching to the month view hides the print text in the title bar; switching back to day
        // shows it again at the end.
        click(R.id.tittle_bar_print_total_btn_month);
        ListView month = a.findViewById(R.id.print_total_lv_mlv_month);
        pump(() -> month.getChildCount() > 0);
        assertEquals(TODAY + " 共 3 单 总重 : 35.50 450.50 元", text(month.getChildAt(0)));
        assertEquals(View.GONE, a.findViewById(R.id.tittle_bar_print_total_tv_right_text).getVisibility());
        shadowOf(month).performItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PrintActivity_total_dayOrMonth.class.getName(), next.getComponent().getClassName());
        // Type 1 is what a month row passes to the totals screen.
        assertEquals("1", next.getStringExtra("type"));

        PrintActivity_total_dayOrMonth t = Robolectric.buildActivity(PrintActivity_total_dayOrMonth.class, next).setup().get();
        ListView detail = t.findViewById(R.id.print_total_lv_detail);
        // Four detail rows are expected; waiting for children too makes sure the first row is laid
        // out before it is read.
        pump(() -> detail.getAdapter() != null && detail.getAdapter().getCount() == 4 && detail.getChildCount() > 0);
        // The range covers the whole of today, from 00:00:00 to 23:59:59.
        assertEquals(TODAY + " 00:00:00 至 " + TODAY + " 23:59:59", txt(t, R.id.print_total_tv_time));
        assertEquals("450.50 元 2.10 元 460.60 元 3.00 元", String.join(" ", txt(t, R.id.print_total_tv_total_money),
                txt(t, R.id.print_total_tv_sevice_charge), txt(t, R.id.print_total_tv_price), txt(t, R.id.print_total_tv_ice_money)));
        // Whitespace is collapsed because empty child views leave extra spaces; the item again
        // works out as 18.50 × 9.00 = 166.50.
        assertEquals("草鱼 活鲜 18.50 9.00 166.50 共 1 单 单价 : 9.00 总重 : 18.50", text(detail.getChildAt(0)).replaceAll("\\s+", " "));

        click(R.id.tittle_bar_print_total_btn_day);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tittle_bar_print_total_tv_right_text).getVisibility());
    }

    @Test
    public void printSendsTheTickedDays() {
        open(1);
        // After one pull there are two day groups; with today expanded, today is at position 0,
        // its three deals at 1 to 3 and yesterday at 4.
        pullUp();
        pump(() -> melv.getExpandableListAdapter().getGroupCount() == 2);
        click(R.id.tittle_bar_print_total_tv_right_text);
        assertEquals(View.VISIBLE, a.findViewById(R.id.print_total_ll_printbox).getVisibility());
        // The latest dialog is remembered so that the next check can tell no new dialog opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The print button is pressed here with no day ticked.
        click(R.id.print_total_btn_do_print); // no day ticked: nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowDialog.getLatestDialog() == loading);

        // Clicking the two group positions ticks both days; a null view is enough for these
        // clicks.
        melv.performItemClick(null, 0, 0);
        melv.performItemClick(null, 4, 4);
        pump(() -> "已选择 2 天".equals(txt(a, R.id.print_total_tv_selectnum)));
        // Changing the filter reloads only today and clears every tick, so the count falls to 0
        // with one group left.
        click(R.id.tittle_bar_print_total_tv_screen); // 余额: the list reloads to today
        pump(() -> "已选择 0 天".equals(txt(a, R.id.print_total_tv_selectnum)) && melv.getExpandableListAdapter().getGroupCount() == 1);
        melv.performItemClick(melv.getChildAt(0), 0, 0);
        pump(() -> "已选择 1 天".equals(txt(a, R.id.print_total_tv_selectnum)));
        // With one day ticked, print opens the printer dialog; the first printer is picked and the
        // market title is returned.
        click(R.id.print_total_btn_do_print);
        assertEquals("南宁水产批发市场 A区", pickPrinter(0));
        pump(() -> "已发送到A区1号打印机: 1 天 共 3 笔交易".equals(lastToast()));
        // The job content is the ticked day at midnight; after printing, the title text reads 打印
        // again and the box is hidden.
        assertEquals(TODAY + " 00:00:00", Records.printJobs().optJSONObject(0).optString("content"));
        assertEquals("打印", txt(a, R.id.tittle_bar_print_total_tv_right_text));
        assertEquals(View.GONE, a.findViewById(R.id.print_total_ll_printbox).getVisibility());
    }

    @Test
    public void userInfoPromptLeadsToReplenishing() throws Exception {
        login("100002");
        UserBean_getReplenishUserInfo s = UserBean_getReplenishUserInfo.instance();
        // Filling in the replenish info before the tab opens makes it show the tip as a dialog;
        // isHave 0 is the state before submitting, and 1 is read back after.
        s.setIsHave("0");
        s.setType("2");
        s.setTipInfo("您的身份信息尚未补录,请尽快补录");
        a = Robolectric.buildActivity(PrintActivity_total.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您的身份信息尚未补录,请尽快补录", ((TextView) d.findViewById(R.id.dialog_withdraw_record_user_information_tv_info)).getText().toString());
        // Confirming finishes the tab and starts the replenish screen with the intent checked
        // below.
        d.findViewById(R.id.positiveButton).performClick();
        pump(() -> a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserActivity_replenishUserInfo.class.getName(), next.getComponent().getClassName());

        UserActivity_replenishUserInfo u = Robolectric.buildActivity(UserActivity_replenishUserInfo.class, next).setup().get();
        ((EditText) u.findViewById(R.id.user_replenish_et_name)).setText("李四");
        ((EditText) u.findViewById(R.id.user_replenish_et_idnum)).setText("4501021985");
        // A 10-digit number is rejected with a format toast and the screen stays open.
        u.findViewById(R.id.user_replenish_btn_submit).performClick();
        pump(() -> "身份证号格式错误".equals(lastToast()));
        ((EditText) u.findViewById(R.id.user_replenish_et_idnum)).setText("45010219850505432x");
        // An 18-character number ending in a lower-case x is accepted; Db keeps it with X
        // upper-cased, and both the bean and Db's replenish_info now say isHave 1.
        u.findViewById(R.id.user_replenish_btn_submit).performClick();
        pump(() -> "补录成功".equals(lastToast()) && u.isFinishing());
        assertEquals("1", UserBean_getReplenishUserInfo.instance().getIsHave());
        assertEquals("1", Db.find("replenish_info", "code", "100002").getString("isHave"));
        assertEquals("45010219850505432X", Db.card("100002").getString("idnum"));
    }
}
