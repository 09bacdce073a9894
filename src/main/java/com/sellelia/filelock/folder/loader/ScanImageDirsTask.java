/*
 * Lists the photo vault's folders by walking the subdirectories of the hidden storage directory on
 * the thread that runs it. Each non-empty subdirectory name is decoded with Base64Cipher into a
 * folder path, from which the display path and name are derived. Its files become type 1 items,
 * and the first listed file is decrypted to a cache file for the cover. The finished list is
 * posted to the loader's handler, and the shared cancelled flag is checked before each
 * subdirectory.
 */
package com.sellelia.filelock.folder.loader;

import com.sellelia.filelock.comparator.FileComparator;
import com.sellelia.filelock.comparator.FolderComparator;
import com.sellelia.filelock.crypto.FileEncryptor;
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

public final class ScanImageDirsTask implements Runnable {

    final MediaFolderLoader loader;
    final ListCallback callback;

    public ScanImageDirsTask(MediaFolderLoader loader, ListCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<FolderInfo> folders = new ArrayList<FolderInfo>();
        FolderComparator folderComparator = new FolderComparator();
        FileComparator fileComparator = new FileComparator();

        // listFiles returns null when dir is not a readable directory; the check below then skips
        // the loop, and an empty list is delivered.
        File dir = StorageDirs.getInstance(loader.context).hiddenDir;
        File[] subDirs = dir.listFiles();

        if (subDirs != null && subDirs.length > 0) {
            for (File subDir : subDirs) {
                // Checked per subdirectory; on cancel an empty runnable is posted and the folders
                // gathered so far are dropped.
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

                // Plain files and empty or unreadable subdirectories are skipped; the children
                // check below makes sure each added folder has at least one file.
                if (!subDir.isDirectory() || subDir.listFiles() == null || subDir.listFiles().length == 0) {
                    continue;
                }

                String name2Decrypt = subDir.getName();
                String decryptedName = name2Decrypt;
                try {
                    // If decoding throws, the raw name is kept and used after the deleteRecursively call.
                    decryptedName = Base64Cipher.decryptString(loader.context, name2Decrypt);
                } catch (Throwable err) {
                    try {
                        // A name that fails to decode has its whole subdirectory deleted; any
                        // exception from the delete is only printed.
                        FileOperations.deleteRecursively(subDir);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A null decode result skips the subdirectory without deleting it.
                if (decryptedName == null) {
                    continue;
                }

                FolderInfo info = new FolderInfo();

                // The marker folder gets an empty path, and its display name is the marker with
                // every separator removed.
                if (decryptedName.equals(FolderPathEncoder.emptyMarker)) {
                    // 特殊文件夹path设置为空字符串
                    info.path = "";
                    decryptedName = decryptedName.replace(File.separator, "");

                } else {
                    // replaceAll and split both treat escapedSeparator as a regular expression.
                    // Example: a decoded name made of the segments storage, emulated and DCIM
                    // joined by that token gives the path /storage/emulated/DCIM and the name
                    // DCIM; the leading slash is added only when the result lacks one.
                    String path = decryptedName.replaceAll(FolderPathEncoder.escapedSeparator, File.separator);
                    if (!path.startsWith(File.separator)) {
                        path = File.separator + path;
                    }

                    info.path = path;

                    String segments[] = decryptedName.split(FolderPathEncoder.escapedSeparator);
                    decryptedName = segments[segments.length - 1];
                }

                info.name = decryptedName;
                // Both vault scans set kind 1; the media-store tasks leave it at its default of 0.
                info.kind = 1;
                // 设置好首个文件
                File[] children = subDir.listFiles();

                if (children != null && children.length > 0) {
                    // firstFile is read before sorting, so it is the first entry in listFiles
                    // order, which can differ from the first sorted item.
                    info.firstFile = children[0];

                    // 设置好预览图
                    FileEncryptor encryptor = FileEncryptor.getInstance(loader.context);
                    // The cover is a decrypted cache copy of that same unsorted first file, not of
                    // the first sorted item.
                    File cache = encryptor.decryptToCache(children[0]);
                    info.coverFile = cache;

                    // Arrays.asList is backed by the array, so sorting the list also reorders
                    // children in place; firstFile keeps its earlier value because it was read
                    // first.
                    List<File> children2Sort = Arrays.asList(children);
                    Collections.sort(children2Sort, fileComparator);

                    List<FileItem> fileItems = new ArrayList<FileItem>();
                    for (File file : children2Sort) {
                        FileItem fi = new FileItem();
                        // Type 1 items keep the encrypted vault file in source and leave file
                        // unset.
                        fi.type = 1;
                        fi.source = file;

                        fileItems.add(fi);
                    }

                    info.files = fileItems;
                    folders.add(info);
                }
            }
        }

        // An empty list, not null, is posted when the hidden directory has no usable folders.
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
