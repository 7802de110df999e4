package me.weyye.hipermission;

/**
 * Stand-in for HiPermission's PermissionCallback.
 */
public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
