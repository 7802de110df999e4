/*
 * Opens the pond-debt and stall-debt screens with a UUID issued by Db. It compares their rows,
 * summary lines and server data after clicks, repayments and paging. Screens load through delayed
 * work, so checks wait with waitTimed, which advances the fake clock. Rows are read by asking the
 * adapter for a fresh view and joining its texts. CardsTest uses the helpers text, row and
 * waitTimed too.
 */
package com.tortalia.printbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tortalia.printbuyer.activity.DebtActivity_getDebtListOfStall;
import com.tortalia.printbuyer.activity.DebtActivity_getDebtTotalListOfStall;
import com.tortalia.printbuyer.activity.DebtActivity_getRepaymentListOfDebt;
import com.tortalia.printbuyer.activity.TangYuQianKuanActivity_list;
import com.tortalia.printbuyer.activity.TangYuQianKuanActivity_list2;
import com.tortalia.printbuyer.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Db;

/** Fish-pond debts (menu 10031) and the stall debt screens. */
public class DebtTest extends AppTestBase {

    @Before
    public void login() {
        // Sets only the UUID, with no login request, using one that Db issued for card 100001.
        UserBean.instance().setUUID(Db.issueUuid("100001"));
    }

    /** Like waitFor, letting time pass too (the refresh layout starts its loads after a delay). */
    static void waitTimed(BooleanSupplier cond) {
        waitFor(() -> {
            // Each poll moves the fake clock 200 ms so delayed posts become due; 15 s of real time
            // can therefore cover far more fake time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return cond.getAsBoolean();
        });
    }

    /** Row i as the list's adapter makes it (the small test screen shows only a few rows). */
    static View row(ListView lv, int i) {
        // A null convert view makes the adapter build a new row, even for items that are not laid
        // out on screen.
        return lv.getAdapter().getView(i, null, lv);
    }

    static String text(ListView lv, int i) {
        return text(row(lv, i));
    }

    /** The texts of a view and its children, each followed by a space. */
    static String text(View v) {
        if (v instanceof TextView) {
            // Buttons and edit texts are TextViews as well, so their text is included.
            return ((TextView) v).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        // Children are visited in order, depth first. Views that are neither a TextView nor a
        // ViewGroup add nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void tangYuListOpensDebtItems() {
        TangYuQianKuanActivity_list a = Robolectric.buildActivity(TangYuQianKuanActivity_list.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.tangyu_qiankuan_rv);
        // Waits for both the adapter count and the laid-out children, because the first row is
        // read and clicked as a real child view.
        waitTimed(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);
        assertEquals("王五鱼塘 卡号: 300001 电话: 13600136000 欠款: 1780.00元 ", text(rv.getChildAt(0)));
        rv.getChildAt(0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TangYuQianKuanActivity_list2.class.getName(), next.getComponent().getClassName());

        // The second screen is built from the intent that the click started, so it gets the same
        // extras.
        TangYuQianKuanActivity_list2 b = Robolectric.buildActivity(TangYuQianKuanActivity_list2.class, next).setup().get();
        ListView lv = b.findViewById(R.id.tangyu_qiankuan_list2_lv);
        waitTimed(() -> lv.getAdapter().getCount() == 2);
        assertEquals("欠款: 1780.00元", ((TextView) b.findViewById(R.id.tangyu_qiankuan_list2_tv_money)).getText().toString());
        assertTrue(text(lv, 1).contains("单号: TY240305002    赊账"));
        assertTrue(text(lv, 1).contains("金额: 800.00元  还款: 0.00元  抹款: 20.00元"));
    }

    @Test
    public void stallTotalsOpenStallAndHistory() {
        DebtActivity_getDebtTotalListOfStall a = Robolectric.buildActivity(DebtActivity_getDebtTotalListOfStall.class).setup().get();
        ListView lv = a.findViewById(R.id.debt_total_list_lv);
        waitTimed(() -> lv.getAdapter().getCount() == 2);
        // Each total line shows debt minus repaid: 1000.00 − 130.00 = 870.00 and 1000.00 − 800.00
        // = 200.00.
        assertEquals("A区12号档    订单: 3笔 欠款: 1000.00元  已还: 130.00元  剩余: 870.00元 ", text(lv, 0));
        assertEquals("B区3号档    订单: 1笔 欠款: 1000.00元  已还: 800.00元  剩余: 200.00元 ", text(lv, 1));
        // Clicking row 0 opens the stall list for that row's stall id.
        shadowOf(lv).performItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DebtActivity_getDebtListOfStall.class.getName(), next.getComponent().getClassName());
        assertEquals("S01", next.getStringExtra("stall_id"));
        a.findViewById(R.id.debt_total_list_btn_history).performClick();
        assertEquals(DebtActivity_getRepaymentListOfDebt.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static DebtActivity_getDebtListOfStall stall(String id) {
        Intent i = new Intent().putExtra("stall_id", id);
        return Robolectric.buildActivity(DebtActivity_getDebtListOfStall.class, i).setup().get();
    }

    /**
     * Ticks the given rows' checkboxes in the order given, then types the amount and presses
     * repay.
     */
    private static void repay(DebtActivity_getDebtListOfStall a, String money, int... rows) {
        ListView lv = a.findViewById(R.id.debt_stall_list_lv);
        for (int i : rows) {
            row(lv, i).findViewById(R.id.debt_stall_list_item_cb).performClick();
        }
        ((EditText) a.findViewById(R.id.debt_stall_list_et_money)).setText(money);
        a.findViewById(R.id.debt_stall_list_btn_repay).performClick();
    }

    private static String head(DebtActivity_getDebtListOfStall a) {
        return ((TextView) a.findViewById(R.id.debt_stall_list_tv_money)).getText().toString();
    }

    @Test
    public void repaymentPaysChosenOrdersOldestFirstAndReloads() {
        DebtActivity_getDebtListOfStall a = stall("S01");
        ListView lv = a.findViewById(R.id.debt_stall_list_lv);
        waitTimed(() -> lv.getAdapter().getCount() == 3);
        assertTrue(text(lv, 0).contains("订单: QK240301001"));
        assertTrue(text(lv, 0).contains("剩余: 400.00元"));
        repay(a, "450", 1, 0);
        // 450 closes the order that had 400 left and puts 50 on another, so 3 rows become 2. The
        // header counts only open orders: debt 1000 − 500 = 500, paid 130 + 450 − 500 = 80, left
        // 870 − 450 = 420.
        waitTimed(() -> lv.getAdapter().getCount() == 2);
        assertEquals("还款成功", lastToast());
        assertEquals("欠款: 500.00元  已还: 80.00元  剩余: 420.00元", head(a));
        assertTrue(text(lv, 0).contains("订单: QK240303002"));
        assertTrue(text(lv, 0).contains("已还: 80.00元  剩余: 220.00元"));
    }

    @Test
    public void repaymentLargerThanDebtIsRefused() {
        DebtActivity_getDebtListOfStall a = stall("S01");
        ListView lv = a.findViewById(R.id.debt_stall_list_lv);
        waitTimed(() -> lv.getAdapter().getCount() == 3);
        // Row 2 has 200.00 left, so one cent more is refused with that limit in the toast.
        repay(a, "200.01", 2);
        waitTimed(() -> "还款金额大于欠款金额(200.00元)".equals(lastToast()));
        assertEquals("欠款: 1000.00元  已还: 130.00元  剩余: 870.00元", head(a));
        // The repayment table keeps its starting row count, so nothing was stored.
        assertEquals(13, Db.list("stall_debt_repayments").length());
    }

    @Test
    public void historyPagesAndRefreshStartsOver() {
        DebtActivity_getRepaymentListOfDebt a = Robolectric.buildActivity(DebtActivity_getRepaymentListOfDebt.class).setup().get();
        ListView lv = a.findViewById(R.id.debt_repayment_list_lv);
        RefreshLayout srl = a.findViewById(R.id.debt_repayment_list_srl);
        // The first page holds 10 rows, and one load-more adds the remaining 2.
        waitTimed(() -> lv.getAdapter().getCount() == 10);
        assertEquals("B区3号档    2024-03-17 09:00:00    现金还款", ((TextView) row(lv, 0).findViewById(R.id.debt_repayment_list_item_tv_name)).getText().toString());
        srl.autoLoadMore();
        waitTimed(() -> lv.getAdapter().getCount() == 12);
        // row(lv, 11) builds the last row even though it is off the small test screen.
        View last = row(lv, 11);
        assertEquals("本次还款: 50.00元  欠款: 500.00元  已还: 50.00元  剩余: 450.00元",
                ((TextView) last.findViewById(R.id.debt_repayment_list_item_tv_money)).getText().toString());
        // autoRefresh is taken only after the layout has returned to RefreshState.None following
        // the load.
        waitTimed(() -> srl.getState() == RefreshState.None);
        srl.autoRefresh();
        // A refresh starts again from the first page, so the count falls back to 10.
        waitTimed(() -> lv.getAdapter().getCount() == 10);
    }
}
