/*
 * Covers HomeActivity, the earlier home page, together with the SpareActivity_10017 to 10025
 * screens. home logs card 100001 in through HomeTest.login, stores the user name and a showDebt
 * flag in shared preferences, then builds the activity, which loads its deal list, checks for
 * updates and starts push polling. Tests compare what the page shows with stubserver Db and the
 * Legacy and Update helpers. They scan the shown dialogs because the update dialog arrives later.
 */
package com.tortalia.printbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.activity.DebtActivity_getDebtTotalListOfStall;
import com.tortalia.printbuyer.activity.HomeActivity;
import com.tortalia.printbuyer.activity.LoginActivity;
import com.tortalia.printbuyer.activity.PrintActivity_eachOrder;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.push.XHXPush;
import com.tortalia.printbuyer.update.UpdateManager;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.fn.Legacy;
import stubserver.fn.Update;

/** The earlier home page (HomeActivity) with its drawer, push and update check; the spare screens. */
public class LegacyTest extends AppTestBase {

    /**
     * The preferences are written after login but before the activity is built, so its first reads
     * already see them.
     */
    static HomeActivity home() throws Exception {
        HomeTest.login("100001");
        SharedPreferencesUtils sp = SharedPreferencesUtils.instance(RuntimeEnvironment.getApplication());
        sp.setString("user_name", UserBean.instance().getMainCardName()); // 张三, as LoginActivity keeps it
        sp.setString("showDebt", "1");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The shown update dialog (it has the spare download entry), or null. */
    static Dialog updateDialog() {
        // Every dialog shown so far is scanned, not only the latest, since another dialog may have
        // appeared after it; only the update dialog's layout has spare_update.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.spare_update) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void homeShowsTodaysDealsAndItsDrawerOpensTheDebtList() throws Exception {
        HomeActivity a = home();
        ListView lv = a.findViewById(R.id.home_main_lv);
        // The wait is for rows to be present; the first row's order id is then looked up in Db.
        waitFor(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() > 0);
        View row = lv.getAdapter().getView(0, null, lv);
        String oid = ((TextView) row.findViewById(R.id.home_item_01_orderid)).getText().toString();
        // A deal of this card from today (days_ago 0), at most five rows.
        assertEquals("100001 0", Db.find("deals", "deal_no", oid).getString("buyer") + " " + Db.find("deals", "deal_no", oid).getInt("days_ago"));
        assertTrue(lv.getAdapter().getCount() <= 5);
        // The version in the stand-in's data is the installed one.
        waitFor(() -> ShadowToast.showedToast("当前程序为最新版本"));

        lv.performItemClick(row, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(PrintActivity_eachOrder.class.getName(), detail.getComponent().getClassName());
        assertEquals(oid, detail.getStringExtra("oid"));

        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // The title bar's back button opens the drawer here rather than leaving the page.
        a.findViewById(R.id.tittle_bar_ib_back).performClick();
        // The drawer slides while the window draws.
        Canvas c = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Each round draws the decor view onto the off-screen canvas, which moves the drawer's
        // slide along until isDrawerOpen is true.
        DebtTest.waitTimed(() -> {
            a.getWindow().getDecorView().draw(c);
            return drawer.isDrawerOpen(a.findViewById(R.id.home_left_drawer));
        });
        a.findViewById(R.id.home_left_ll_debt).performClick();
        assertEquals(DebtActivity_getDebtTotalListOfStall.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Issuing a new uuid for the same card makes the session the page holds stale. The page then
     * finishes, opens LoginActivity and stops the push thread.
     */
    @Test
    public void pushOfALoginElsewhereLogsOut() throws Exception {
        HomeActivity a = home();
        // Waiting for the first poll of this card ensures the push loop is running before the
        // session changes.
        waitFor(() -> Legacy.polled("100001"));
        Db.issueUuid("100001");
        waitFor(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(XHXPush.instance().isThreadRuning());
    }

    @Test
    public void newerVersionIsOfferedAndDeclined() throws Exception {
        // Publishing 1.0.1 in Db makes the check find a version newer than the installed one, so
        // the dialog shows the record's desc text.
        Update.publish("1.0.1");
        HomeActivity a = home();
        waitFor(() -> updateDialog() != null);
        Dialog d = updateDialog();
        assertEquals("修复已知问题,提升使用体验", ((TextView) d.findViewById(R.id.content)).getText().toString());
        d.findViewById(R.id.negativeButton).performClick();
        assertFalse(d.isShowing());

        // A later check whose record lacks desc offers nothing, whatever the earlier one held.
        Db.root.getJSONObject("upg").remove("desc");
        // checkUpdate is called again on the same activity, not through a new page.
        UpdateManager.instance(a, a).checkUpdate();
        waitFor(() -> ShadowToast.showedToast("当前程序为最新版本"));
        assertNull(updateDialog());
    }

    @Test
    public void spareScreensStart() throws Exception {
        // Nine activities, 10017 through 10025, are loaded by name; each must get through setup
        // without finishing.
        for (int n = 10017; n <= 10025; n++) {
            Class<? extends Activity> c = Class.forName("com.tortalia.printbuyer.activity.SpareActivity_" + n).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c).setup().get();
            assertFalse(a.isFinishing());
        }
    }
}
