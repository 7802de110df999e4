/*
 * Covers the report screens: choosing a period to create a priced report task, the task list with
 * each task's pay and build state, paying a task by Alipay, and keeping a report payment from
 * being taken for a recharge. login, text and dialogWith come from PayTest, so each test logs in
 * through autoLogin and waits on dialogs the same way. List rows are read through the adapter's
 * getView rather than the on-screen children, so no layout pass is needed, and click hands that
 * same fresh view to performItemClick.
 */
package com.tortalia.printbuyer;

import static com.tortalia.printbuyer.PayTest.dialogWith;
import static com.tortalia.printbuyer.PayTest.login;
import static com.tortalia.printbuyer.PayTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortalia.printbuyer.activity.ReChargeActivity_doReCharge;
import com.tortalia.printbuyer.activity.ReportActivity_choose;
import com.tortalia.printbuyer.activity.ReportActivity_taskList;
import com.tortalia.printbuyer.bean.ReChargeBean_ali;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.fn.Pay;

/** Reports (menu 10034): choose, task list, pay for a report. */
public class ReportTest extends AppTestBase {

    static ListView list(ReportActivity_taskList a, int rows) {
        ListView lv = a.findViewById(R.id.report_task_list_lv);
        // The task list loads asynchronously, so this waits until the adapter holds exactly rows
        // entries.
        waitFor(() -> lv.getAdapter().getCount() == rows);
        return lv;
    }

    static String row(ListView lv, int i) {
        // Builds a new row view for i on each call, so the texts follow the adapter's current
        // data: id, money and state joined by spaces.
        View v = lv.getAdapter().getView(i, null, lv);
        return ((TextView) v.findViewById(R.id.report_task_list_item_tv_id)).getText() + " "
                + ((TextView) v.findViewById(R.id.report_task_list_item_tv_money)).getText() + " "
                + ((TextView) v.findViewById(R.id.report_task_list_item_tv_state)).getText();
    }

    static void click(ListView lv, int i) {
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    @Test
    public void chooseCreatesATaskPricedByMonths() {
        login("100001");
        ReportActivity_choose c = Robolectric.buildActivity(ReportActivity_choose.class).setup().get();
        ((Spinner) c.findViewById(R.id.report_choose_sp_date_type)).setSelection(1);
        ((EditText) c.findViewById(R.id.report_choose_et_begin_time)).setText("2024-01-01");
        ((EditText) c.findViewById(R.id.report_choose_et_end_time)).setText("2024-03-31");
        // Date type index 1, with begin and end entries spanning three calendar months; generating
        // starts the task list.
        c.findViewById(R.id.report_choose_btn_gen).performClick();
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(c).getNextStartedActivity()) != null);
        assertEquals(ReportActivity_taskList.class.getName(), next[0].getComponent().getClassName());

        ReportActivity_taskList a = Robolectric.buildActivity(ReportActivity_taskList.class, next[0]).setup().get();
        // The new task is row 0, above the two tasks the card already has.
        ListView lv = list(a, 3);
        // 3 months at 20.00, 80 % of it to pay.
        assertTrue(row(lv, 0), row(lv, 0).endsWith("48.00元 未支付 / 未生成"));
        click(lv, 0);
        Dialog pay = dialogWith(R.id.dialog_report_pay_tv_real_money);
        // 3 × 20.00 = 60.00 order money, and 80 % of that is the 48.00 to pay that the row showed.
        assertEquals("60.00", text(pay, R.id.dialog_report_pay_tv_order_money));
        assertEquals("48.00", text(pay, R.id.dialog_report_pay_tv_real_money));
    }

    @Test
    public void taskListPaysAndShowsTheDownload() throws Exception {
        login("100001");
        ReportActivity_taskList a = Robolectric.buildActivity(ReportActivity_taskList.class).setup().get();
        ListView lv = list(a, 2);
        // Row 1 is paid and built, so clicking it shows the download dialog instead of the pay
        // dialog.
        assertEquals("编号: RT0001 16.00元 已支付 / 已生成", row(lv, 1));
        click(lv, 1);
        assertEquals("下载地址: http://files.example/report/RT0001.zip\n解压密码: 730415", text(dialogWith(R.id.content), R.id.content));

        assertEquals("编号: RT0002 8.00元 未支付 / 未生成", row(lv, 0));
        click(lv, 0);
        Dialog pay = dialogWith(R.id.dialog_report_pay_btn_pay);
        // Alipay is picked over the dialog's default before paying; the unfinished toast shows the
        // attempt did not complete.
        pay.findViewById(R.id.dialog_report_pay_rl_zfb).performClick();
        pay.findViewById(R.id.dialog_report_pay_btn_pay).performClick();
        waitFor(() -> "支付宝未完成支付".equals(lastToast()));

        // The Alipay order id from that attempt is marked paid in Db, and a new task list is built
        // because states are read on load.
        Pay.markPaid(ReChargeBean_ali.instance().getOrder_id());
        ReportActivity_taskList again = Robolectric.buildActivity(ReportActivity_taskList.class).setup().get();
        ListView lv2 = list(again, 2);
        // The row's state is polled until it shows paid and built, after the count already
        // matches.
        waitFor(() -> row(lv2, 0).endsWith("已支付 / 已生成"));
        click(lv2, 0);
        // Only the prefix is compared, so the password part is not asserted.
        assertTrue(text(dialogWith(R.id.content), R.id.content).startsWith("下载地址: http://files.example/report/RT0002.zip\n解压密码: "));
    }

    @Test
    public void aReportPaidInTheMiniProgramIsNotTakenForARecharge() {
        login("100001");
        // A pay type of ali left from a recharge must still be there after the report payment
        // attempt.
        ReChargeActivity_doReCharge.mOnSelectPayType = "ali";
        ReportActivity_taskList a = Robolectric.buildActivity(ReportActivity_taskList.class).setup().get();
        click(list(a, 2), 0);
        // The dialog starts on the WeChat mini program; there is no WeChat here.
        dialogWith(R.id.dialog_report_pay_btn_pay).findViewById(R.id.dialog_report_pay_btn_pay).performClick();
        // Paying through the mini program stops at the install-WeChat toast and leaves
        // mOnSelectPayType as it was.
        waitFor(() -> "请先安装微信,才能使用微信支付功能".equals(lastToast()));
        assertEquals("ali", ReChargeActivity_doReCharge.mOnSelectPayType);

        ReChargeActivity_doReCharge r = Robolectric.buildActivity(ReChargeActivity_doReCharge.class).setup().get();
        // After its looper work has run, a fresh recharge screen neither opens a bill nor
        // finishes, so it did not treat the report payment as one of its recharges.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(r).getNextStartedActivity());
        assertFalse(r.isFinishing());
    }
}
