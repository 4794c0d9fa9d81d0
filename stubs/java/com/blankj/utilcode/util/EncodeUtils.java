/* Stand-in for AndroidUtilCode's EncodeUtils (com.blankj:utilcode 1.13.x, not served by Maven Central). */
package com.blankj.utilcode.util;

import android.util.Base64;

/** Base64 encoding. */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /** The Base64 bytes (no line breaks) of the string's default-charset bytes. */
    public static byte[] base64Encode(String input) {
        return Base64.encode(input.getBytes(), Base64.NO_WRAP);
    }
}
