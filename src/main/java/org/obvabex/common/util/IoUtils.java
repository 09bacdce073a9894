package org.obvabex.common.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /** Closes the stream, ignoring null and any IOException. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only an IOException is ignored; any runtime exception from close still
                // propagates.
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
