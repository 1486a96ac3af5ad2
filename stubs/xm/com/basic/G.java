// Stand-in for the XM camera SDK: copies between strings and fixed-size byte fields.
package com.basic;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class G {
    /** Copies the UTF-8 bytes of value into dst (cut to fit), zero-filling the rest. */
    public static void SetValue(byte[] dst, String value) {
        Arrays.fill(dst, (byte) 0);
        if (value != null) {
            byte[] src = value.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
        }
    }

    /** The text of a field up to its first zero byte. */
    public static String ToString(byte[] src) {
        int n = 0;
        while (n < src.length && src[n] != 0) {
            n++;
        }
        return new String(src, 0, n, StandardCharsets.UTF_8);
    }
}
