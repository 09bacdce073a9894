package com.sellelia.filelock.comparator;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the files of a folder newest first, then by name; the first one is the folder's cover.
 */
public final class FileComparator implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        // rhs comes first, which makes the order newest first. A file that does not exist reports
        // 0 and sorts last.
        int result = Long.compare(rhs.lastModified(), lhs.lastModified());
        // Equal times fall back to the name, compared case-sensitively.
        return result != 0 ? result : lhs.getName().compareTo(rhs.getName());
    }
}
