/*
 * A stateless helper; JSONUtils.getStringBase64 is its inverse for server fields.
 */
package com.tortalia.printbuyer.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 of a text's UTF-8 bytes, on one line.
 */
public class Base64Utils {
    public static String encode(String text) {
        // NO_WRAP drops the line breaks DEFAULT would insert, so long texts stay a single line.
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
