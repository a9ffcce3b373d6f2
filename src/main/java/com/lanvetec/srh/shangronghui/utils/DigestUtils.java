/*
 * Hashes a byte array with MD5 and renders the 16-byte digest as a hex string.
 */
package com.lanvetec.srh.shangronghui.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    /**
     * MD5 of the bytes as 32 lower-case hex digits.
     */
    public static String md5DigestAsHex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff gives an int from 0 to 255, and %02x pads it to two digits,
                // e.g. 10 becomes 0a, so the 16 digest bytes always make 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
