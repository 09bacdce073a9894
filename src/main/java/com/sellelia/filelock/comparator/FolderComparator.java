package com.sellelia.filelock.comparator;

import java.io.File;
import java.util.Comparator;

/**
 * Orders folders by name, ignoring case, then by full path.
 */
public final class FolderComparator implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        int result = lhs.getName().compareToIgnoreCase(rhs.getName());
        // The path tie-break keeps two same-named folders apart, so sorted sets and maps do not
        // merge them.
        return result != 0 ? result : lhs.getPath().compareTo(rhs.getPath());
    }
}
