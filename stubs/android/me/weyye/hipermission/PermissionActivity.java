package me.weyye.hipermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Stand-in for HiPermission's PermissionActivity: requests the permissions it is given and
 * reports each answer, then onFinish when all were granted, else onClose.
 */
public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static PermissionCallback sCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        // Requests at once; HiPermission first shows its own dialog listing the permissions and
        // requests them only after the user goes on.
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                sCallback.onGuarantee(permissions[i], i);
            } else {
                all = false;
                sCallback.onDeny(permissions[i], i);
            }
        }
        if (all) {
            sCallback.onFinish();
        } else {
            sCallback.onClose();
        }
        finish();
    }
}
