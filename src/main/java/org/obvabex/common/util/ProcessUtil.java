/*
 * Finds the current process name, first from the platform API on Android P and later, otherwise
 * from the kernel's command line for this process.
 */
package org.obvabex.common.util;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 进程工具
 */
public final class ProcessUtil {

    private ProcessUtil() {
    }

    /** The name of this process; "" when it cannot be read, never null. */
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            // An empty answer falls through to reading the file.
            if (name != null && name.length() > 0) {
                return name;
            }
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            // A single read of at most 256 bytes, so a longer name comes back cut short.
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            // Arguments in the file are separated by NUL bytes, so stopping at the first one keeps
            // only the process name. If read returns -1, the loop never runs and the name is
            // empty.
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, "UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
