/*
 * Small text helpers: an MD5 hex digest and a null-preserving int-to-string conversion.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class CodecUtil {

    /**
     * MD5 of the UTF-8 text, as 32 lowercase hex digits; "" if MD5 is unavailable.
     */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Formatter treats a byte as unsigned for %x, so byte -1 gives "ff" and byte 10
                // gives "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String intToString(Integer value) {
        // Null stays null, whereas String.valueOf(Object) would give "null".
        return value == null ? null : String.valueOf(value);
    }
}
