/*
 * Lists the video vault's folders from the subdirectories of the secondary storage directory,
 * following the same decode, naming and item-building steps as the photo vault scan. Unlike that
 * scan it decrypts nothing: the cover is the first listed encrypted file itself. Each folder's
 * files are ordered with FileComparator. The result is posted to the loader's handler, and the
 * cancelled flag is checked before each subdirectory.
 */
package com.sellelia.filelock.folder.loader;

import com.sellelia.filelock.comparator.FileComparator;
import com.sellelia.filelock.crypto.StorageDirs;
import com.sellelia.filelock.encoding.Base64Cipher;
import com.sellelia.filelock.encoding.FolderPathEncoder;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.folder.model.FolderInfo;
import com.sellelia.filelock.listener.ListCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.obvabex.common.util.FileOperations;

public final class ScanVideoDirsTask implements Runnable {

    final MediaFolderLoader loader;
    final ListCallback callback;

    public ScanVideoDirsTask(MediaFolderLoader loader, ListCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<FolderInfo> folders = new ArrayList<FolderInfo>();
        FileComparator comparator = new FileComparator();

        // A missing or unreadable directory makes listFiles return null; the loop is then skipped
        // and an empty list is delivered.
        File dir = StorageDirs.getInstance(loader.context).secondaryDir;
        File[] subDirs = dir.listFiles();

        if (subDirs != null && subDirs.length > 0) {
            for (File subDir : subDirs) {
                // The volatile flag is read before each subdirectory; a cancel drops the folders
                // gathered so far.
                if (loader.cancelled) {
                    if (callback != null) {
                        loader.handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    return;
                }

                if (subDir == null) {
                    continue;
                }

                // listFiles is called up to twice here and again below; a folder that empties in
                // between is still caught by the children check.
                if (!subDir.isDirectory() || subDir.listFiles() == null || subDir.listFiles().length == 0) {
                    continue;
                }

                String name2Decrypt = subDir.getName();
                String decryptedName = name2Decrypt;
                try {
                    // On failure the raw name is kept as is and processing goes on with it after
                    // the deleteRecursively call.
                    decryptedName = Base64Cipher.decryptString(loader.context, name2Decrypt);
                } catch (Throwable err) {
                    try {
                        // Deleting happens only when decoding throws; any exception from the
                        // delete is printed and ignored.
                        FileOperations.deleteRecursively(subDir);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A decoder that returns null instead of throwing leaves the folder on disk and
                // skips it.
                if (decryptedName == null) {
                    continue;
                }

                FolderInfo info = new FolderInfo();

                // The marker name maps to an empty path; any separators are stripped to form the
                // display name.
                if (decryptedName.equals(FolderPathEncoder.emptyMarker)) {
                    // 特殊文件夹path设置为空字符串
                    info.path = "";
                    decryptedName = decryptedName.replace(File.separator, "");

                } else {
                    // escapedSeparator is used as a regex by replaceAll and split. Example:
                    // decoded segments movies and clips joined by the token give the path
                    // /movies/clips and the name clips.
                    String path = decryptedName.replaceAll(FolderPathEncoder.escapedSeparator, File.separator);
                    if (!path.startsWith(File.separator)) {
                        path = File.separator + path;
                    }

                    info.path = path;

                    String segments[] = decryptedName.split(FolderPathEncoder.escapedSeparator);
                    decryptedName = segments[segments.length - 1];
                }

                info.name = decryptedName;
                info.kind = 1;
                // 设置好首个文件
                File[] children = subDir.listFiles();

                if (children != null && children.length > 0) {
                    info.firstFile = children[0];
                    // firstFile and coverFile are the same encrypted file, picked in listFiles
                    // order before the sort.
                    info.coverFile = children[0];

                    // The list view writes through to children, so this sort reorders that array
                    // as well.
                    List<File> children2Sort = Arrays.asList(children);
                    Collections.sort(children2Sort, comparator);

                    List<FileItem> fileItems = new ArrayList<FileItem>();
                    for (File file : children2Sort) {
                        FileItem fi = new FileItem();
                        // Type 1 with source set and file left null marks a vault item, as in the
                        // photo vault scan.
                        fi.type = 1;
                        fi.source = file;

                        fileItems.add(fi);
                    }

                    info.files = fileItems;
                    folders.add(info);
                }
            }
        }

        // The folder list may be empty but is never null here.
        if (callback != null) {
            loader.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onItemsLoaded(folders);
                }
            });
        }
    }
}
