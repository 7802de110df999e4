/*
 * Drives the buyer app's scan features under Robolectric against the stub server: the capture
 * screen decoding synthetic camera frames, home turning a scanned bill link into the order screen,
 * paying a bill from balance plus Alipay, polling until the server marks it paid, refused scans,
 * and the scale-terminal login. Each test logs in through HomeTest, builds each next screen from
 * the intent the previous one started, and reads server state back through Db. Network replies
 * arrive asynchronously, so every check that depends on one waits through waitFor.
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
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tortalia.printbuyer.activity.HomeActivity_2;
import com.tortalia.printbuyer.activity.LoginActivity_weight;
import com.tortalia.printbuyer.activity.ScanActivity_orderInfo;
import com.tortalia.printbuyer.activity.ScanActivity_pollState;
import com.tortalia.printbuyer.activity.ScanActivity_result;
import com.tortalia.printbuyer.bean.RecordBean_getOrderState;
import com.tortalia.printbuyer.zxing.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stubserver.Db;
import stubserver.fn.Pay;

/** The QR scanner, scan to pay with settlement, terminal login. */
public class ScanTest extends AppTestBase {

    /** Taps 扫一扫 on the home page; the intent it starts for a result. */
    static Intent tapScan(HomeActivity_2 home) {
        HomeTest.clickMenu(home, R.id.activity_home_2_gv_menu, "10013");
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it and
        // getNextStartedActivity can still return it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    /** A preview frame (NV21) of the camera's preview size; with a QR code of text when not null. */
    static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size s = camera.getParameters().getPreviewSize();
        // NV21 is a full-resolution luma plane followed by interleaved chroma at a quarter of the
        // pixels per channel, so 1.5 bytes per pixel: a 640x480 preview needs 307200 + 153600 =
        // 460800 bytes.
        byte[] f = new byte[s.width * s.height * 3 / 2];
        // A uniform fill leaves the luma plane flat, so a frame without text has nothing to
        // decode.
        Arrays.fill(f, (byte) 200);
        if (text != null) {
            // The code is square with a side of half the preview height, for example 240 for a
            // 480-high preview.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, s.height / 2, s.height / 2);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    // Only luma is written, offset 40 rows down and 100 columns across; the
                    // preview must be at least 80 high and 100 plus half its height wide. At
                    // 640x480 the code covers rows 40 to 279 and columns 100 to 339.
                    f[(y + 40) * s.width + x + 100] = (byte) (m.get(x, y) ? 20 : 230);
                }
            }
        }
        return f;
    }

    @Test
    public void scannerDecodesTheCameraFrameAndHomeOpensTheBill() throws Exception {
        HomeTest.login("100002");
        HomeActivity_2 home = HomeTest.home();
        Intent scan = tapScan(home);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        CaptureActivity cap = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Robolectric creates no real surface, so the fake holder's callbacks are called by hand;
        // the camera is previewing only after surfaceCreated has run.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) cap.findViewById(R.id.capture_sv_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        // Read by field name, so renaming mCamera breaks this test.
        Camera camera = ReflectionHelpers.getField(cap, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        // A blank frame must leave the scanner open, waiting for the next frame.
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        assertFalse(cap.isFinishing());
        String text = "http://bill.example/pay?id=Q30001#pay";
        // A decodable frame finishes the screen, releases the camera and returns code 99 with the
        // text under the extra result.
        shadowOf(camera).invokePreviewCallback(frame(camera, text));
        assertTrue(cap.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(99, shadowOf(cap).getResultCode());
        assertEquals(text, shadowOf(cap).getResultIntent().getStringExtra("result"));

        // The original request intent goes back so Robolectric can match it; home takes Q30001,
        // the text after id= and before the fragment, as qr_id.
        shadowOf(home).receiveResult(scan, 99, shadowOf(cap).getResultIntent());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanActivity_orderInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("Q30001", next.getStringExtra("qr_id"));
    }

    @Test
    public void billPaidByTheTestIsSettledFromTheBalance() throws Exception {
        HomeTest.login("100002");// balance 300.00, the bill is 482.00
        Intent in = new Intent().putExtra("qr_id", "Q30001");
        ScanActivity_orderInfo a = Robolectric.buildActivity(ScanActivity_orderInfo.class, in).setup().get();
        // Fields fill only after the bill request answers.
        waitFor(() -> !HomeTest.text(a, R.id.scan_order_info_tv_tittle).isEmpty());
        assertEquals("王记水产 (3号秤)", HomeTest.text(a, R.id.scan_order_info_tv_tittle));
        assertEquals("# 482.00", HomeTest.text(a, R.id.scan_order_info_tv_money));
        // With 300.00 against 482.00, Alipay must cover 182.00 × 1.006 = 183.092, shown as 183.10,
        // so the total is rounded up to the cent.
        assertEquals("可用余额 300.00 元", HomeTest.text(a, R.id.scan_order_info_tv_pay_balance_desc));
        // The bill takes Alipay but not WeChat; 182.00 short, plus M01's 0.6 % fee.
        assertEquals("需支付 183.10 元", HomeTest.text(a, R.id.scan_order_info_tv_pay_ali_desc));
        assertEquals("(此交易无法使用)", HomeTest.text(a, R.id.scan_order_info_tv_pay_wx_desc));

        // No paid answer is armed, so the PayTask stub answers 6001; the app shows the
        // not-completed toast and starts nothing.
        a.findViewById(R.id.scan_order_info_btn_submit).performClick();
        waitFor(() -> "支付宝未完成支付".equals(lastToast()));
        // Arms exactly one paid answer, consumed by the next payV2 call.
        PayTask.answerPaidOnce();
        a.findViewById(R.id.scan_order_info_btn_submit).performClick();
        // One-element arrays let the waitFor lambdas keep the intent they found, since a lambda
        // cannot assign a local.
        Intent[] poll = {null};
        waitFor(() -> (poll[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ScanActivity_pollState.class.getName(), poll[0].getComponent().getClassName());
        String orderId = poll[0].getStringExtra("order_id");

        // The bean is a shared singleton; clearing it stops an order id from an earlier request
        // ending the wait early.
        RecordBean_getOrderState.instance().clear();
        Activity p = Robolectric.buildActivity(ScanActivity_pollState.class, poll[0]).setup().get();
        waitFor(() -> orderId.equals(RecordBean_getOrderState.instance().getOrder_id()));
        assertEquals("正在获取支付状态...", HomeTest.text(p, R.id.scan_poll_state_tv_desc));
        // While the server reports unpaid, the poll screen stays put.
        assertNull(shadowOf(p).peekNextStartedActivity());
        // The poll's next request sees the order paid and moves to the result screen.
        Pay.markPaid(orderId);
        Intent[] result = {null};
        waitFor(() -> (result[0] = shadowOf(p).getNextStartedActivity()) != null);
        assertEquals(ScanActivity_result.class.getName(), result[0].getComponent().getClassName());
        assertEquals("1", result[0].getStringExtra("order_state"));
        assertEquals("结算成功", result[0].getStringExtra("order_desc"));
        // Settlement spent the whole 300.00 balance; Alipay covered the rest.
        assertEquals("0.00", Db.card("100002").getString("balance"));
        JSONArray deals = Db.list("deals");
        JSONObject deal = deals.getJSONObject(deals.length() - 1);
        assertEquals("100002", deal.getString("buyer"));
        assertEquals("王记水产", deal.getString("seller_name"));
        assertEquals("1", deal.getString("paid"));
    }

    @Test
    public void refusedScans() throws Exception {
        HomeTest.login("100001");
        HomeActivity_2 home = HomeTest.home();
        // A plain word, a bill link without id= and a null result all get the same toast.
        for (String text : new String[]{"hello", "http://bill.example/pay#pay", null}) {
            shadowOf(home).receiveResult(tapScan(home), 99, new Intent().putExtra("result", text));
            assertEquals("请扫描比尔的二维码", lastToast());
            // tapScan already consumed the capture start, so null means the result itself opened
            // nothing.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        // Server refusals end on the result screen with the reason.
        for (String[] c : new String[][]{{"Q40001", "非本市场的订单"}, {"Q99999", "订单不存在"}}) {
            ScanActivity_orderInfo a = Robolectric.buildActivity(ScanActivity_orderInfo.class, new Intent().putExtra("qr_id", c[0])).setup().get();
            Intent[] next = {null};
            waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
            assertEquals(ScanActivity_result.class.getName(), next[0].getComponent().getClassName());
            assertEquals("0", next[0].getStringExtra("order_state"));
            assertEquals(c[1], next[0].getStringExtra("order_desc"));
        }
        // A relaunch without the id (back from the bank app) asks nothing and keeps the scanned id.
        ScanActivity_orderInfo.mQrId = "Q30001";
        ScanActivity_orderInfo b = Robolectric.buildActivity(ScanActivity_orderInfo.class).setup().get();
        assertEquals("Q30001", ScanActivity_orderInfo.mQrId);
        // The loading dialog stays hidden, showing no bill request went out.
        assertFalse(((Dialog) ReflectionHelpers.getField(b, "mLoadingDialog")).isShowing());
    }

    @Test
    public void terminalLoginShowsTheScaleAndBindsTheCard() throws Exception {
        HomeTest.login("100001");
        // The link carries market id, percent-encoded names, seller number, scale number and an
        // open token that each launch below completes.
        String text = "http://login.example/ctdl?mkt_id=M01&mktName=%E5%8D%97%E5%AE%81%E6%B0%B4%E4%BA%A7%E6%89%B9%E5%8F%91%E5%B8%82%E5%9C%BA"
                + "&sellerName=%E7%8E%8B%E8%AE%B0%E6%B0%B4%E4%BA%A7&sellerNo=300001&weightNo=W003&token=";
        // The stub server refuses this token: the expired-code toast shows and the screen stays
        // open for another scan.
        Activity stale = Robolectric.buildActivity(LoginActivity_weight.class, new Intent().putExtra("result", text + "0000#ctdl")).setup().get();
        stale.findViewById(R.id.login_weight_btn_login).performClick();
        waitFor(() -> "二维码已失效,请重新扫描".equals(lastToast()));
        assertFalse(stale.isFinishing());

        // An accepted token shows the decoded names, the seller number in full-width parentheses,
        // the scale and the logged-in card.
        Activity a = Robolectric.buildActivity(LoginActivity_weight.class, new Intent().putExtra("result", text + "7f3a9c21#ctdl")).setup().get();
        assertEquals("南宁水产批发市场", HomeTest.text(a, R.id.login_weight_tv_mkt_name));
        assertEquals("王记水产（300001）", HomeTest.text(a, R.id.login_weight_tv_sel_name));
        assertEquals("W003", HomeTest.text(a, R.id.login_weight_tv_dev_name));
        assertEquals("100001", HomeTest.text(a, R.id.login_weight_tv_curr_num));
        a.findViewById(R.id.login_weight_btn_login).performClick();
        waitFor(a::isFinishing);
        assertEquals("登录成功", lastToast());
        // The stub server now binds scale W003 to card 100001.
        assertEquals("100001", Db.find("scan_weights", "weightNo", "W003").getString("card"));
    }
}
