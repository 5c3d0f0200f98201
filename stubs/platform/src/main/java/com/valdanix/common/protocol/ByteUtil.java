/*
 * Stand-in for the maker's common protocol library (com.valdanix.common.protocol): bytes from hex
 * text.
 */
package com.valdanix.common.protocol;

public class ByteUtil {

    /** "0B52" gives {0x0B, 0x52}; an odd length is read with a leading 0. */
    public static byte[] hexStringToBytes(String hex) {
        String text = hex.length() % 2 == 0 ? hex : "0" + hex;
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
