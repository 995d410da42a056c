/*
 * Null-safe string checks, an MD5 hex digest and an underlined span.
 */
package frame.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import java.security.MessageDigest;

public class StringUtils {

    public static boolean isEmpty(String value) {
        // Whitespace-only text counts as empty: "  " gives true.
        return value == null || value.trim().length() == 0;
    }

    /**
     * Shows the toast when the value is empty.
     */
    public static boolean isEmpty(String value, String toastIfEmpty) {
        boolean empty = isEmpty(value);
        if (empty) {
            // Safe to call from any thread, because the toast goes through runInMainThread.
            UIUtils.showToastSafe(toastIfEmpty);
        }
        return empty;
    }

    public static boolean isEquals(String a, String b) {
        // Two nulls are equal; a null and any string are not.
        return a == null ? b == null : a.equals(b);
    }

    /** 32 lowercase hex digits of the UTF-8 bytes' MD5 */
    public static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0–255, so −1 prints "ff" rather than
                // "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null value throws inside the try and comes out as this RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /** The text underlined */
    public static CharSequence addBottomLine(String text) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
