/*
 * Hashes a string's default-charset bytes with MD5 and encodes them through ByteEncoder; null
 * input gives null.
 */
package org.obvabex.common.util;

/**
 * MD5 工具类
 */
public final class Md5Util {

    public static String md5(String source) {
        if (source == null) {
            return null;
        }
        return ByteEncoder.encode(DigestUtil.digest("MD5", source.getBytes()));
    }

}
