/*
 * Pulls URL-decoded key-value pairs out of the query part of a scanned text and always returns a
 * map, which is empty for null input.
 */
package com.tortalia.printbuyer.utils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * URL helpers for scanned texts.
 */
public class UrlUtils {

    /**
     * The query parameters of a URL-style text, e.g. "http://h/p?a=1&b=%E5%B8%82#ctdl" gives
     * {a=1, b=市}: the part after "?" up to "#", split on "&" and "=", values URL-decoded (UTF-8).
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        // A text with no question mark is parsed whole as a query, so a bare "a=1&b=2" also works.
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        if (query.contains("#")) {
            query = query.substring(0, query.indexOf('#'));
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            // Skips pieces that have no equals sign or an empty key, such as "flag" or "=x". A
            // repeated key keeps its last value.
            if (i > 0) {
                try {
                    params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (Exception e) {
                    params.put(pair.substring(0, i), pair.substring(i + 1));
                }
            }
        }
        return params;
    }
}
