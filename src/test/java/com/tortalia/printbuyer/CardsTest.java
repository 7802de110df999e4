/*
 * Drives real activities against StubServer after a login that fills UserBean, then checks both
 * what the screens show and what Db stored. Sub-card phone edits go through a dialog, and feedback
 * needs a chosen type and a non-blank suggestion. The card list and the home balance are checked
 * again after a paid top-up. Lists load asynchronously, so each check first waits for its row
 * count.
 */
package com.tortalia.printbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tortalia.printbuyer.activity.AboutActivity_about;
import com.tortalia.printbuyer.activity.CardActivity_main_list;
import com.tortalia.printbuyer.activity.CardActivity_vice_list;
import com.tortalia.printbuyer.activity.FeedBackActivity;
import com.tortalia.printbuyer.bean.ReChargeBean_ali;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.LoginManager_autoLogin;
import com.tortalia.printbuyer.data.ReChargeManager_getPayInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;
import stubserver.fn.Pay;

/** Sub-cards (menu 10003), feedback and help (10006), and the plain menu screens. */
public class CardsTest extends AppTestBase {

    /** Logs card 100001 in through the stand-in, which fills UserBean with its cards. */
    @Before
    public void login() {
        // A one-element array lets the anonymous handler set the flag.
        boolean[] done = {false};
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done[0] = true;
            }
        };
        // A reply with either code ends the wait; the code itself is not checked.
        LoginManager_autoLogin.instance().execute_http_post(h, new int[]{1, -1}, new String[]{Db.issueUuid("100001"), "1", "android"});
        waitFor(() -> done[0]);
    }

    private static Dialog bindDialog(CardActivity_vice_list a, String phone) {
        ListView lv = a.findViewById(R.id.card_vice_list_lv);
        // Waits, letting fake time pass, for the single sub-card row before clicking it.
        DebtTest.waitTimed(() -> lv.getChildCount() == 1);
        shadowOf(lv).performItemClick(0);
        // The row click opens the bind dialog, and the latest dialog is taken to be that one.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_cardlist_bind_et_phone)).setText(phone);
        d.findViewById(R.id.dialog_cardlist_bind_btn_ok).performClick();
        // The dialog is returned unchecked, so each caller decides whether it should have closed.
        return d;
    }

    @Test
    public void subCardPhoneIsChanged() {
        CardActivity_vice_list a = Robolectric.buildActivity(CardActivity_vice_list.class).setup().get();
        ListView lv = a.findViewById(R.id.card_vice_list_lv);
        Dialog d = bindDialog(a, "13612345678");
        // Waiting for the dialog to close lets the server reply arrive before the toast is read.
        waitFor(() -> !d.isShowing());
        assertEquals("修改成功", lastToast());
        DebtTest.waitTimed(() -> DebtTest.text(lv, 0).contains("13612345678"));
        assertEquals("张三副卡 手机号: 13612345678 卡号: 100003 正常 ", DebtTest.text(lv, 0));
        // Checks the stored card as well as the screen.
        assertEquals("13612345678", Db.card("100003").optString("phone"));
    }

    @Test
    public void badPhoneAndEmptySuggestionAreNotSent() {
        CardActivity_vice_list a = Robolectric.buildActivity(CardActivity_vice_list.class).setup().get();
        // Ten digits, one fewer than the number accepted in subCardPhoneIsChanged, is refused: the
        // toast shows, the dialog stays open and the stored phone stays unchanged.
        Dialog d = bindDialog(a, "1361234567");
        assertEquals("手机号码格式不正确", lastToast());
        assertTrue(d.isShowing());
        assertEquals("13700137000", Db.card("100003").optString("phone"));

        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        RadioGroup rg = f.findViewById(R.id.feed_back_rg_type);
        // The type buttons appear only after loading, so the test waits for all three.
        DebtTest.waitTimed(() -> rg.getChildCount() == 3);
        ((EditText) f.findViewById(R.id.feed_back_et_suggest)).setText("希望增加夜间模式");
        f.findViewById(R.id.feed_back_btn_submit).performClick();
        // A suggestion alone is refused while no type is chosen.
        assertEquals("请选择反馈类型", lastToast());
        rg.getChildAt(0).performClick();
        ((EditText) f.findViewById(R.id.feed_back_et_suggest)).setText("  ");
        f.findViewById(R.id.feed_back_btn_submit).performClick();
        assertEquals("请输入您的意见或建议", lastToast());
        // Neither refused submission was stored.
        assertEquals(0, Db.list("feed_backs").length());
    }

    @Test
    public void feedbackShowsHelpAndSendsSuggestion() throws Exception {
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        RadioGroup rg = f.findViewById(R.id.feed_back_rg_type);
        LinearLayout questions = f.findViewById(R.id.feed_back_ll_question);
        ListView videos = f.findViewById(R.id.feed_back_lv_video);
        // Waits for all three loaded parts: the types, the help questions and the videos.
        DebtTest.waitTimed(() -> rg.getChildCount() == 3 && questions.getChildCount() == 3 && videos.getAdapter().getCount() == 2);

        // Clicking the second question fills the answer view with the question, a newline and its
        // answer.
        questions.getChildAt(1).performClick();
        TextView answer = f.findViewById(R.id.feed_back_tv_answer);
        waitFor(() -> answer.getText().length() > 0);
        assertEquals("副卡的手机号怎么修改?\n　　在子卡维护中点击要修改的副卡,输入新的手机号后确定。", answer.getText().toString());

        DebtTest.row(videos, 1).findViewById(R.id.feed_item_1_ll_outter).performClick();
        waitFor(() -> shadowOf(f).peekNextStartedActivity() != null);
        Intent play = shadowOf(f).getNextStartedActivity();
        // The video is handed off by an ACTION_VIEW intent on its link.
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://files.example/video/scan_pay.mp4", play.getDataString());

        // The third type button is stored as type "3", one more than its index of 2.
        rg.getChildAt(2).performClick();
        ((EditText) f.findViewById(R.id.feed_back_et_suggest)).setText("秤不准");
        f.findViewById(R.id.feed_back_btn_submit).performClick();
        waitFor(() -> "提交成功".equals(lastToast()));
        JSONObject sent = Db.list("feed_backs").getJSONObject(0);
        // The stored record's card, type, text, app name and app version are joined into one line
        // here for a single comparison.
        assertEquals("100001 3 秤不准 比尔买家 1.0.0", sent.getString("card") + " " + sent.getString("type") + " "
                + sent.getString("suggestions") + " " + sent.getString("appName") + " " + sent.getString("appVersion"));
    }

    @Test
    public void aboutAndMainCardsShowWhatTheAppHolds() throws Exception {
        HomeTest.login("100001");
        AboutActivity_about a = Robolectric.buildActivity(AboutActivity_about.class).setup().get();
        assertEquals("比尔买家", ((TextView) a.findViewById(R.id.about_about_tv_name)).getText().toString());
        assertEquals("版本号: 1.0.0", ((TextView) a.findViewById(R.id.about_about_tv_version)).getText().toString());

        CardActivity_main_list m = Robolectric.buildActivity(CardActivity_main_list.class).setup().get();
        ListView lv = m.findViewById(R.id.card_main_list_lv);
        DebtTest.waitTimed(() -> lv.getAdapter().getCount() == 1);
        // trim drops the trailing space that text adds after the last view.
        assertEquals("卡号: 100001    姓名: 张三\n余额: 1000.00元    状态: 启用", DebtTest.text(lv, 0).trim());

        ReChargeBean_ali.instance().clear(); // a paid 转入 of 1000: 6.00 fee, 5.00 red package
        // With a null handler, the result is awaited through the bean's order id instead of a
        // message.
        ReChargeManager_getPayInfo.instance().execute_http_post(null, new int[]{1, -1}, new String[]{UserBean.instance().getUUID(), "ali", "1000"});
        waitFor(() -> !ReChargeBean_ali.instance().getOrder_id().isEmpty());
        Pay.markPaid(ReChargeBean_ali.instance().getOrder_id());
        // After markPaid the home balance is 1000 + 1000 − 6 + 5 = 1999.00: the old balance plus
        // the top-up, less the fee, plus the red package.
        assertEquals("1999.00", HomeTest.text(HomeTest.home(), R.id.activity_home_2_tv_balance));
        // A new list screen is built so that it loads the balance again.
        ListView after = Robolectric.buildActivity(CardActivity_main_list.class).setup().get().findViewById(R.id.card_main_list_lv);
        DebtTest.waitTimed(() -> after.getAdapter().getCount() == 1);
        assertTrue(DebtTest.text(after, 0).contains("余额: 1999.00元"));
    }
}
