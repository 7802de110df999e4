/*
 * Mutable static values that every screen reads and some screens overwrite at run time: the
 * endpoints, the locale, the user type, the current market's paths, local directories and daily
 * tips.
 */
package com.tortalia.printbuyer;

/**
 * App-wide settings and state. The server addresses are settings naming this machine.
 */
public class Constant {
    // 服务器
    public static String HTTP_URL = "http://127.0.0.1:48380/";
    public static String THRIFT_IP = "127.0.0.1";
    public static int THRIFT_PORT = 48382;
    public static String LOCAL = "zh_CN";

    // 买家
    public static String UserType = "1";

    // 当前市场
    public static String ORIGIN_SHOW = "";
    public static String PHOTO_UPLOAD_PATH = "";
    /**
     * Set to the chosen market's ID on a full login, and to the stored market_id on auto-login.
     */
    public static String CURRENT_MKT_KEY = "";

    // 本地目录, set under the app's own storage by MyApplication
    public static String CrashPath = "";
    public static String LogPath = "";
    public static String UpgPath = "";
    public static String PhotoPath = "";
    public static String PhotoSFZPath = "";

    public static String[] TIPS_OF_THE_DAY = {
            "每天记得查看当日消费",
            "转入前请确认金额",
            "遇到问题可在意见反馈中留言"};
}
