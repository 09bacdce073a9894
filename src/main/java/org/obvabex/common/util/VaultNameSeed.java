/*
 * Depends on nothing but the package name, so a changed application id yields a different seed.
 */
package org.obvabex.common.util;

import android.content.Context;

/**
 * 隐藏目录名称的种子：由包名的 MD5 得出（32 个十六进制字符），
 * 每次安装、每台设备都相同，重装后仍能找回保险箱目录和密钥文件。
 */
public final class VaultNameSeed {

    private VaultNameSeed() {
    }

    public static String get(Context context) {
        return Md5Util.md5(context.getPackageName());
    }
}
