package me.weyye.hipermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for HiPermission (the library is not to be had here): checks the listed permissions;
 * when all are granted it calls onFinish, otherwise PermissionActivity requests the missing ones
 * and calls onFinish when all are granted, else onClose. Title, message, colour and style only
 * dress the library's own explanation dialog, which this stand-in does not draw.
 */
public class HiPermission {
    private final Context mContext;
    private List<PermissionItem> mItems = new ArrayList<PermissionItem>();

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        return this;
    }

    public HiPermission msg(String msg) {
        return this;
    }

    public HiPermission filterColor(int color) {
        return this;
    }

    public HiPermission style(int style) {
        return this;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        mItems = items;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<String>();
        for (PermissionItem item : mItems) {
            if (ContextCompat.checkSelfPermission(mContext, item.Permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item.Permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        PermissionActivity.sCallback = callback;
        Intent intent = new Intent(mContext, PermissionActivity.class);
        intent.putStringArrayListExtra(PermissionActivity.EXTRA_PERMISSIONS, missing);
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
