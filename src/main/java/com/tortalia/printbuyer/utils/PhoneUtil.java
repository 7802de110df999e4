/*
 * Checks a typed phone number for form screens and tells the user what is wrong.
 */
package com.tortalia.printbuyer.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 手机号码检查
 */
public class PhoneUtil {
    // 1 开头的 11 位手机号码
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mainland mobile number. Otherwise it shows why in a toast and returns
     * false, so callers only return.
     */
    public static boolean checkMobile(Context context, String phone) {
        if (phone == null || "".equals(phone.trim())) {
            ToastUtil.StartToast(context, "请输入手机号码");
            return false;
        }
        // The number is trimmed before matching. " 13812345678 " passes, while "12812345678"
        // (second digit 2) and any 10-digit number fail.
        if (!MOBILE.matcher(phone.trim()).matches()) {
            ToastUtil.StartToast(context, "手机号码格式不正确");
            return false;
        }
        return true;
    }
}
