/*
 * Turns a file's parent folder into a relative token with no path separators. It strips the
 * external storage root, then replaces each File.separator with the separator string. A parent
 * equal to the root becomes emptyMarker. Null is returned when the storage dir, file or parent is
 * missing. For example, root /sdcard and file /sdcard/DCIM/Camera/a.jpg give
 * "&-*-&DCIM&-*-&Camera".
 */
package com.sellelia.filelock.encoding;

import com.sellelia.common.ui.DialogUtils;

import java.io.File;

public final class FolderPathEncoder {

    public static String separator = "&-*-&";
    public static String emptyMarker = "/0";
    public static String escapedSeparator = "\\&\\-\\*\\-\\&";

    public static String getEncodedParentPath(File file) {
        String result = null;
        File parent;
        File folder = DialogUtils.getExternalStorageDir();
        if (folder == null || file == null || (parent = file.getParentFile()) == null) {
            return result;
        }
        String external = folder.toString();
        String path = parent.getAbsolutePath();
        result = path.replace(external, "");
        if (result.toString().equals("")) {
            result = emptyMarker;
        } else {
            result = result.replaceAll(File.separator, separator);
        }
        return result;
    }

}
