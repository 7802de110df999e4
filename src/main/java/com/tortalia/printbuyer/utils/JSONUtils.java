/*
 * Text readers for JSON replies that never hand callers a null.
 */
package com.tortalia.printbuyer.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Reads reply fields as text: a missing or null field is "", numbers come as their text.
 */
public class JSONUtils {
    public static String getString(JSONObject jo, String key) {
        Object v = jo.opt(key);
        // JSONObject.NULL is a sentinel object, not Java null, so it needs its own test. For
        // example, {"info": null} gives "" and {"enroll": 1} gives "1".
        return v == null || v == JSONObject.NULL ? "" : v.toString();
    }

    /** A field the server sends Base64-encoded (UTF-8 text). */
    public static String getStringBase64(JSONObject jo, String key) {
        // A missing field decodes to an empty string; text that is not valid Base64 makes decode
        // throw.
        return new String(Base64.decode(getString(jo, key), Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
