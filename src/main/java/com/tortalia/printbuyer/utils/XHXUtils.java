/*
 * Maps a product state code string to its display name.
 */
package com.tortalia.printbuyer.utils;

/**
 * 小工具
 */
public class XHXUtils {

    /**
     * 商品状态的名字: 0 普通, 1 活鲜, 2 冰鲜, 3 冻品
     */
    public static String getStrProName(String pstate) {
        if ("0".equals(pstate)) {
            return "普通";
        } else if ("1".equals(pstate)) {
            return "活鲜";
        } else if ("2".equals(pstate)) {
            return "冰鲜";
        } else if ("3".equals(pstate)) {
            return "冻品";
        }
        // Null, or any code outside "0" to "3", gives the empty string and never null.
        return "";
    }
}
