package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tortalia.printbuyer.activity.LoginActivity;
import com.tortalia.printbuyer.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Host of the program (not a test): starts the server stand-in, launches SplashActivity under
 * Robolectric, and prints each screen that opens with the texts it shows. The user's part is
 * played as a first-time user would: the consent dialog is agreed to and the permissions are
 * granted. It ends when the login screen has settled.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA);
        Activity current = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Dialog seen = null;
        String toast = null;
        long settled = 0;
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d != seen && d.isShowing()) {
                seen = d;
                System.out.println("[dialog] " + texts(d.getWindow().getDecorView()));
                if (d instanceof MaterialDialog) {
                    System.out.println("[user] taps " + ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).getText());
                    ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
                }
            }
            String t = ShadowToast.getTextOfLatestToast();
            if (t != null && !t.equals(toast)) {
                toast = t;
                System.out.println("[toast] " + t);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = show(Robolectric.buildActivity(c, next).setup().get());
                settled = System.currentTimeMillis() + 1500;
            }
            if (current instanceof LoginActivity && System.currentTimeMillis() > settled) {
                System.out.println("[settled] " + current.getClass().getSimpleName() + " " + texts(current.getWindow().getDecorView()));
                return;
            }
            Thread.sleep(50);
        }
        System.out.println("[host] stopped after 30 s on " + current.getClass().getSimpleName());
    }

    private static Activity show(Activity a) {
        System.out.println("[screen] " + a.getClass().getSimpleName() + " " + texts(a.getWindow().getDecorView()));
        return a;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (h != null && h.length() > 0) {
                out.add("(" + h + ")");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
