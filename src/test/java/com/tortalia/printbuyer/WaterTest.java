/*
 * Exercises water top-up against the stub server: choosing a machine from a launch key or a
 * scanned link, picking or typing an amount, the checks that refuse before the confirm dialog,
 * starting a machine and how the balance moves, and the day-grouped records with pull-up paging.
 * Helpers log in card 100001, open the screen once its amounts have loaded, feed a scan straight
 * back as a capture result and confirm the tip dialog. Balances are read from Db, not the screen.
 */
package com.tortalia.printbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.activity.WaterActivity_addWater;
import com.tortalia.printbuyer.activity.WaterActivity_record;
import com.tortalia.printbuyer.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Db;

/** Water top-up (menu 10027 / buywater link) and its records. */
public class WaterTest extends AppTestBase {

    private static WaterActivity_addWater open(String key) {
        MarketTest.login("100001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WaterActivity_addWater.class);
        if (key != null) {
            i.putExtra("key", key);
        }
        WaterActivity_addWater a = Robolectric.buildActivity(WaterActivity_addWater.class, i).setup().get();
        GridView gv = a.findViewById(R.id.activity_water_gv_choice);
        // The amount choices come from the server, so the screen is usable only once the grid has
        // items.
        waitFor(() -> gv.getAdapter().getCount() > 0);
        return a;
    }

    private static void scan(WaterActivity_addWater a, String qr) {
        a.findViewById(R.id.activity_water_iv_scan).performClick();
        // The scan button starts the capture screen at once, so no wait is needed.
        Intent capture = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // Code 99 with the text under result is the shape CaptureActivity returns after a decode.
        shadowOf(a).receiveResult(capture, 99, new Intent().putExtra("result", qr));
    }

    /** Confirms the dialog, waits for the open, then lets the 3 s poll run. */
    private static void confirm(WaterActivity_addWater a) {
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tip.findViewById(R.id.dialog_tip_tv_content)).getText().toString().startsWith("加水机: "));
        tip.findViewById(R.id.dialog_tip_btn_confirm).performClick();
        waitFor(() -> "操作成功".equals(lastToast()));
        // idleFor advances the paused main looper's clock, running every task posted to fall due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String balance() {
        return Db.card("100001").optString("balance");
    }

    @Test
    public void linkedMachineStartsAfterPoll() {
        // The key preselects W001 without a scan.
        WaterActivity_addWater a = open("id=W001");
        assertEquals("加水机 : W001", ((TextView) a.findViewById(R.id.activity_water_tv_posid)).getText().toString());
        GridView gv = a.findViewById(R.id.activity_water_gv_choice);
        assertEquals(4, gv.getAdapter().getCount());
        // Position 1 of the four choices puts 10 into the amount field.
        gv.performItemClick(null, 1, 1);
        assertEquals("10", ((EditText) a.findViewById(R.id.activity_water_et_othermoney)).getText().toString());

        a.findViewById(R.id.activity_water_btn_start).performClick();
        confirm(a);
        waitFor(() -> "已开始加水".equals(lastToast()));
        // The 10 leaves the card as soon as the machine starts.
        assertEquals("990.00", balance());
        ListView lv = a.findViewById(R.id.activity_water_lv_adding);
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(MarketTest.text(lv.getAdapter().getView(0, null, lv)).contains("1号加水机(A区)"));
    }

    @Test
    public void offlineMachineAnswers5002AndMoneyReturns() {
        WaterActivity_addWater a = open(null);
        scan(a, "http://127.0.0.1/water_h5?id=W002");
        assertEquals("加水机 : W002", ((TextView) a.findViewById(R.id.activity_water_tv_posid)).getText().toString());
        ((EditText) a.findViewById(R.id.activity_water_et_othermoney)).setText("20");
        a.findViewById(R.id.activity_water_btn_start).performClick();
        confirm(a);
        // W002 is offline on the stub server, so the open fails and the 20 returns, leaving
        // 1000.00.
        waitFor(() -> "加水机不在线".equals(lastToast()));
        assertEquals("1000.00", balance());
    }

    @Test
    public void checksRunInOrderBeforeTheDialog() {
        WaterActivity_addWater a = open(null);
        a.findViewById(R.id.activity_water_btn_start).performClick();
        assertEquals("请先扫描设备二维码!", lastToast());
        // Only a water_h5 link with id= is accepted; a pay link and a bare water_h5 get the same
        // refusal.
        scan(a, "http://127.0.0.1/pay?id=W001");
        assertEquals("请扫描示例的二维码", lastToast());
        scan(a, "water_h5");
        assertEquals("请扫描示例的二维码", lastToast());
        scan(a, "http://127.0.0.1/water_h5?id=W001");

        EditText money = a.findViewById(R.id.activity_water_et_othermoney);
        // 1000.5 exceeds both the balance and the 100 cap yet gets the balance message, so the
        // balance check runs first; 100.5 fits the balance and reaches the cap.
        String[][] cases = {{"", "请输入加水金额"}, {"1,5", "请输入正确的金额!"}, {"0.00", "金额不能为0哦!"},
                {"1000.5", "金额超过账户余额!"}, {"100.5", "单笔金额不能超过 100 元!"}};
        for (String[] c : cases) {
            money.setText(c[0]);
            a.findViewById(R.id.activity_water_btn_start).performClick();
            assertEquals(c[1], lastToast());
            Dialog d = ShadowDialog.getLatestDialog();
            // The tip dialog is told apart by its confirm button; none may show after a refusal.
            assertFalse(d != null && d.isShowing() && d.findViewById(R.id.dialog_tip_btn_confirm) != null);
        }
    }

    @Test
    public void recordsGroupByDayAndLoadOlderDays() {
        MarketTest.login("100001");
        WaterActivity_record a = Robolectric.buildActivity(WaterActivity_record.class).setup().get();
        ExpandableListView lv = a.findViewById(R.id.activity_water_melv);
        ExpandableListAdapter ad = lv.getExpandableListAdapter();
        // The first page holds three day groups, newest first.
        waitFor(() -> ad.getGroupCount() == 3);
        assertTrue(MarketTest.text(ad.getGroupView(0, true, null, lv)).contains("2024-06-06"));
        // The offline top-up of 06-04 was returned, so the day sums to 0.
        assertTrue(MarketTest.text(ad.getGroupView(1, true, null, lv)).contains("合计 : 0.00 元"));
        // The last day holds two records totalling 25.00 and opens expanded.
        assertEquals(2, ad.getChildrenCount(2));
        assertTrue(MarketTest.text(ad.getGroupView(2, true, null, lv)).contains("合计 : 25.00 元"));
        assertTrue(lv.isGroupExpanded(2));

        // Pull up at the end of the list: the days before 06-03.
        long t = SystemClock.uptimeMillis();
        android.view.View ptrl = a.findViewById(R.id.activity_water_lv_mptr);
        // A drag from y 400 to y 100 at the list's end is the pull-up; both events share downTime
        // t.
        ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // The older page appends one day group after the three.
        waitFor(() -> ad.getGroupCount() == 4);
        assertTrue(MarketTest.text(ad.getGroupView(3, true, null, lv)).contains("2024-06-01"));
    }
}
