/*
 * Obscures text and bytes by XOR with a key, then URL-safe Base64; decoding runs the same steps in
 * reverse. The key is worked out once and cached on KeyManager: it is the device identity without
 * its first and last characters, or a fixed fallback string. Each key byte is XORed over the whole
 * buffer in turn. The net effect is therefore one XOR with the XOR of all key bytes, for example
 * keys 0x41 and 0x42 give 0x03. Every public method catches any exception, prints it and returns
 * null.
 */
package com.sellelia.filelock.encoding;

import android.content.Context;
import android.util.Base64;

import com.sellelia.filelock.crypto.KeyManager;

import java.io.UnsupportedEncodingException;

import org.obvabex.common.util.IdentityUtil;

public final class Base64Cipher {

    /**
     * String encryption
     */
    public static String encryptString(Context context, String input) {
        String result = null;
        try {
            byte[] bytes = input.getBytes("utf-8");
            if (bytes != null) {
                // trim drops the trailing newline, since the URL_SAFE flag alone does not set
                // NO_WRAP. Line breaks inside long output remain.
                result = Base64.encodeToString(xorWithKey(context, bytes), Base64.URL_SAFE).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Encrypt binary input, then encode the encrypted data with base64
     */
    public static String encryptToBase64(Context context, byte[] bytes) {
        String result = null;
        try {
            result = Base64.encodeToString(xorWithKey(context, bytes), Base64.URL_SAFE).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Encrypt binary input and return the base64 text as UTF-8 bytes
     */
    public static byte[] encryptToBytes(Context context, byte[] input) {
        byte[] result = null;
        try {
            // If encryptToBase64 returned null, the call below throws, is caught, and null is
            // returned.
            result = encryptToBase64(context, input).getBytes("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decode base64 input, then decrypt it to a string
     */
    public static String decryptString(Context context, String input) {
        String result = null;
        try {
            byte[] bytes = Base64.decode(input, Base64.URL_SAFE);
            if (bytes != null) {
                result = new String(xorWithKey(context, bytes));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decode base64 input and return the decrypted raw bytes
     */
    public static byte[] decryptToBytes(Context context, String input) {
        try {
            return xorWithKey(context, Base64.decode(input, Base64.URL_SAFE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] xorWithKey(Context context, byte[] bytes) throws UnsupportedEncodingException {
        KeyManager keyManager = KeyManager.getInstance(context);
        // Only the first call reads the device identity. Later calls reuse the cached key for the
        // life of the KeyManager.
        if (keyManager.xorKey == null) {
            String identity = IdentityUtil.getIdentity(keyManager.context);
            if (identity != null && identity.length() > 0) {
                // drop the first and last character
                keyManager.xorKey = identity.substring(1, identity.length() - 1);
            } else {
                // Used when there is no identity or it is empty.
                keyManager.xorKey = "APPLOCK_KEY";
            }
        }
        byte[] keyBytes = keyManager.xorKey.getBytes("utf-8");
        byte[] sourceBytes = bytes;
        // every key byte is applied to the whole buffer in turn
        for (int i = 0; i < keyBytes.length; i++) {
            byte b = keyBytes[i];
            // Each pass writes to a new array, so the caller's input array is never changed.
            byte[] targetBytes = new byte[sourceBytes.length];
            for (int j = 0; j < sourceBytes.length; j++) {
                targetBytes[j] = (byte) (sourceBytes[j] ^ b);
            }
            sourceBytes = targetBytes;
        }
        return sourceBytes;
    }
}
