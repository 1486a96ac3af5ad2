/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns lowercase hex; null text throws.
 */
package com.obvotix.jiaxin.utils;

import org.apache.commons.codec.digest.DigestUtils;

import java.nio.charset.StandardCharsets;

public class Md5 {
    /**
     * 字符串的 MD5（32 位小写十六进制）
     */
    public static String getMD5(String text) {
        return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }
}
