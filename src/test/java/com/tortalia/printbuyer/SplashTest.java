/*
 * Walks the splash start chain under Robolectric: the consent dialog appears until splash_agree
 * holds 1, then the version check runs against the stub server, and the chain ends by starting
 * login and finishing splash. Permissions are granted before every test so the permission step
 * never halts the chain.
 */
package com.tortalia.printbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tortalia.printbuyer.activity.LoginActivity;
import com.tortalia.printbuyer.activity.SplashActivity;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.fn.Update;

/** The start chain: consent on first launch, permissions, update check, then the login screen. */
public class SplashTest extends AppTestBase {

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA);
    }

    /**
     * Waits because the login start can follow a network reply, then requires login as the target
     * and splash finishing.
     */
    private static void assertReachesLogin(SplashActivity splash) {
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchAsksConsentThenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议和隐私政策", dialog.getTitleView().getText().toString());
        // Nothing starts while consent is pending.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertReachesLogin(splash);
        // Accepting stores 1 under splash_agree, which later launches read to skip the dialog.
        assertEquals("1", SharedPreferencesUtils.instance(splash).getString("splash_agree"));
    }

    @Test
    public void laterLaunchSkipsConsentAndChecksVersion() {
        // Presetting the flag makes this run a later launch.
        SharedPreferencesUtils.instance(RuntimeEnvironment.getApplication()).setString("splash_agree", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertReachesLogin(splash);
        // The version JSON came over HTTPS from the stand-in and names the installed version.
        assertEquals("当前程序为最新版本", lastToast());
    }

    @Test
    public void declinedUpdateGoesOnToLogin() throws Exception {
        // Publishes a version that differs from the installed one, so the check offers an update.
        Update.publish("1.0.1");
        SharedPreferencesUtils.instance(RuntimeEnvironment.getApplication()).setString("splash_agree", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog appears only once the version reply arrives.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题,提升使用体验", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Declining still lets the chain go on to login.
        dialog.findViewById(R.id.negativeButton).performClick();
        assertReachesLogin(splash);
        assertEquals("已取消本次更新", lastToast());
    }
}
