/*
 * Computes a request signature as a hex MD5 digest.
 */
package com.telralor.thrift.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SignUtils {

    /** MD5 of key + timestamp + nonce, in lower-case hex. */
    public static String sign(String key, long timestamp, String nonce) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((key + timestamp + nonce).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so byte -1 prints
                // "ff" and byte 10 prints "0a"; the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
