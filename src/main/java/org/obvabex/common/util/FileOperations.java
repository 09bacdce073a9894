package org.obvabex.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：读取整个文件、复制流、递归删除、创建目录
 */
public final class FileOperations {

    private FileOperations() {
    }

    /** Reads the whole file as text (UTF-8). */
    public static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // An in-memory stream holds nothing that needs closing, so only the file stream is
            // closed.
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Copies the input to the output until its end; closes neither. Returns the bytes copied. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long count = 0;
        int n;
        // read returns -1 only at the end of the stream. A read of 0 bytes just loops again.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /** Deletes the file, or the directory with everything in it. */
    public static void deleteRecursively(File file) throws IOException {
        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be listed; the delete below then
            // fails and throws.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // A path that is already gone is not an error.
        if (file.exists() && !file.delete()) {
            throw new IOException("Unable to delete " + file);
        }
    }

    /** Makes the directory and its parents; throws when it cannot be made or is a file. */
    public static void makeDirectories(File dir) throws IOException {
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                throw new IOException(dir + " exists and is not a directory");
            }
        } else if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Unable to create directory " + dir);
        }
    }
}
