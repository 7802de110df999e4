package com.umeng.analytics;

/**
 * Stand-in for Umeng's MobclickAgent: the members the app calls; it collects nothing.
 */
public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL}

    /**
     * Does nothing in this stub, unlike the Umeng SDK, which keeps the mode to decide whether it
     * collects page views itself or the app reports them.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }
}
