/*
 * Null-safe string helpers that return "" for bad input.
 */
package com.obvovo.cpsdk.utils;

public class StringUtil {

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    public static String filterAlphanumeric(String string) {
        // Only strings made wholly of ASCII letters or digits pass: "ab12" stays, while "ab-1", ""
        // and null give "".
        if (string != null && string.matches("[a-zA-Z\\d]+")) {
            return string;
        }

        return "";
    }

}
