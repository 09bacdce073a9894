package org.obvabex.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 打开应用文件：优先使用文件目录中的更新副本，否则使用 assets 中的原始文件
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Opens the copy of {@code name} in the files dir (saved there by the update client) unless
     * the asset carries a newer build stamp, else the asset of that name.
     */
    public static InputStream openFile(Context context, String name) throws IOException {
        File updated = new File(context.getFilesDir(), name);
        // isFile is checked first, so a missing copy is never read. Equal stamps favour the copy:
        // stamp 5 against asset 5 opens the copy, and against asset 6 opens the asset.
        if (updated.isFile()
                && TimestampReader.readVersionFromFile(updated.getPath(), false)
                        >= TimestampReader.readVersionFromAssets(context, name)) {
            return new FileInputStream(updated);
        }
        return context.getAssets().open(name);
    }
}
