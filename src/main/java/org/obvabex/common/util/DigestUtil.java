/*
 * Hashes a byte array in one call with a MessageDigest named by its algorithm.
 */
package org.obvabex.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
final class DigestUtil {

    private DigestUtil() {
    }

    static byte[] digest(String algorithm, byte[] input) {
        try {
            return MessageDigest.getInstance(algorithm).digest(input);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked IllegalArgumentException whose
            // message is that name.
            throw new IllegalArgumentException(algorithm, e);
        }
    }
}
