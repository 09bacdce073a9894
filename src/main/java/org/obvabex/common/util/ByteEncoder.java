/*
 * Turns a byte array into lower-case hex text, one character for each four bits.
 */
package org.obvabex.common.util;

/**
 * 字节转十六进制字符串
 */
final class ByteEncoder {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteEncoder() {
    }

    /** Lower-case hex, two digits a byte. */
    static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign extension: byte -1 shifts to -1, masks to 15, and gives
            // "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
