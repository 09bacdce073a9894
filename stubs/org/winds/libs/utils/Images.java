package org.winds.libs.utils;

import java.io.File;

/**
 * Stand-in for the maker's image file helper (org.winds.libs.utils.Images).
 */
public final class Images {
    /** Modification time (ms) of the file open on descriptor fd of this process; 0 if unknown. */
    public static long getFileMtime(int fd) {
        return new File("/proc/self/fd/" + fd).lastModified();
    }
}
