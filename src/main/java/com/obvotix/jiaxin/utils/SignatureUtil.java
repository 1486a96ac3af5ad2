/*
 * Builds an MD5 hex signature. The ISO-8859-1 bytes of ran+nonce+time+secret are reshuffled by
 * change(), joined with the unshuffled bytes by mergeByte(), and hashed.
 */
package com.obvotix.jiaxin.utils;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 文件 签名工具类<br/>
 */

public class SignatureUtil {
    public static String getEncryptStr(String ran, String nonce, String time, String secret, int n)
            throws Exception {
        String str1 = ran + nonce + time + secret;
        byte[] hash = str1.getBytes("iso-8859-1");
        byte[] changedHash = change(str1, n);
        byte[] finalHash = mergeByte(hash, changedHash);

        return DigestUtils.md5Hex(finalHash);
    }

    private static byte[] change(String origin, int n) throws UnsupportedEncodingException {
        byte[] hash = origin.getBytes("iso-8859-1");
        int len = hash.length;
        for (int i = 0; i < len; i++) {
            int index;
            // n must be nonzero or % throws ArithmeticException; each step either swaps positions
            // i and len-1-i or copies the latter into both, e.g. "abcd" with n=2 becomes "dccd".
            if (i % n > (len - i) % n) {
                // 与对称位置交换
                index = i;
            } else {
                // 两个位置都取对称位置的值
                index = len - 1 - i;
            }
            byte temp = hash[index];
            hash[i] = hash[len - 1 - i];
            hash[len - 1 - i] = temp;
        }
        return hash;
    }

    private static byte[] mergeByte(byte[] hash, byte[] origin) {
        int len = 2 * hash.length;
        byte[] res = new byte[len];
        for (int i = 0; i < hash.length; i++) {
            res[i] = hash[i];
            // The second half holds origin reversed; origin must be at least as long as hash.
            res[len - 1 - i] = origin[i];
        }
        return res;
    }
}
