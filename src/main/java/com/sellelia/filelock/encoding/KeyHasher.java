/*
 * Derives a short string from a key plus the device identity. It takes the MD5 text, keeps
 * characters 8 to 23, and uses the first 7 if all are digits. Otherwise it keeps the letters, and
 * if there are fewer than 5 it appends the first 4 other characters. For example,
 * "12a4567890b23c45" has letters "abc", so the result is "abc1245".
 */
package com.sellelia.filelock.encoding;

import android.content.Context;
import android.text.TextUtils;

import org.obvabex.common.util.IdentityUtil;
import org.obvabex.common.util.Md5Util;

public final class KeyHasher {
    public static String deriveShortKey(Context context, String key) {
        String result = null;
        key += IdentityUtil.getIdentity(context);
        String md5 = Md5Util.md5(key);
        if (!TextUtils.isEmpty(md5)) {
            String keyDigest = md5.substring(8, 24);
            if (!TextUtils.isEmpty(keyDigest)) {
                if (TextUtils.isDigitsOnly(keyDigest)) {
                    result = keyDigest.substring(0, 7);
                } else {
                    String letters = keyDigest.replaceAll("[^(A-Za-z)]", "");
                    String nonLetters = keyDigest.replaceAll("[(A-Za-z)]", "");
                    if (letters.length() < 5) {
                        letters = letters + nonLetters.substring(0, 4);
                    }
                    result = letters;
                }
            }
        }
        return result;
    }
}
