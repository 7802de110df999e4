/*
 * Formats the current time with a new formatter on each call, in the device's default time zone.
 */
package com.tortalia.printbuyer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as yyyy-MM-dd.
 */
public class DataUtil {
    public static String getYDM() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
