/*
 * Turns an image media-store cursor into a list of FolderInfo, one per parent directory, on the
 * thread that runs it. The loop groups each row's file path under its parent directory, then
 * folders are ordered with FolderComparator and each folder's files with FileComparator. The
 * result reaches the callback only by posting DeliverImageFoldersRunnable to the loader's handler.
 * The loader's cancelled flag, shared with the other loading tasks, can end the scan between rows.
 */
package com.sellelia.filelock.folder.loader;

import android.database.Cursor;
import android.provider.MediaStore;

import com.sellelia.filelock.comparator.FileComparator;
import com.sellelia.filelock.comparator.FolderComparator;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.folder.model.FolderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BuildImageFoldersTask implements Runnable{
    /**
     * The query callbacks that created this task; the task reads their loader for the cancelled
     * flag and handler, and their callback for delivery.
     */
    final ImageQueryCallbacks outer;
    final Cursor cursor;

    BuildImageFoldersTask(ImageQueryCallbacks outer, Cursor cursor) {
        this.outer = outer;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        final List<FolderInfo> folders = new ArrayList<FolderInfo>();
        // Column holding each image's full file path; every row in the loop is read through this
        // index.
        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

        // 用于保存所有图片文件的父目录，去除重复值
        List<File> folderFiles = new ArrayList<File>();

        // 用于保存所有的图片文件 , key-folder path, value-file list
        Map<String, List<File>> allFiles = new HashMap<String, List<File>>();

        FolderComparator folderComparator = new FolderComparator();
        FileComparator fileComparator = new FileComparator();

        // A cancel posts only an empty runnable and delivers nothing.
        while (cursor.moveToNext()) {
            // The volatile flag is read before each row, so a cancel set on another thread takes
            // effect at the next row and the partial grouping is dropped.
            if (outer.loader.cancelled) {
                if (outer.callback != null) {
                    outer.loader.handler.post(new NoOpImageRunnable(this));
                }

                return;
            }

            File file = new File(cursor.getString(index));
            File parent = file.getParentFile();
            // File.equals compares path names, so each parent directory enters the list once, in
            // first-seen order until the sort below.
            if (!folderFiles.contains(parent)) {
                folderFiles.add(parent);
            }

            // Files are grouped by parent path; rows /a/1.jpg, /a/2.jpg and /b/3.jpg end as /a
            // with two files and /b with one.
            List<File> files = allFiles.get(parent.getAbsolutePath());
            if (files == null) {
                files = new ArrayList<File>();
                allFiles.put(parent.getAbsolutePath(), files);
            }

            files.add(file);
        }

        Collections.sort(folderFiles, folderComparator);

        for (File parent : folderFiles) {
            FolderInfo info = new FolderInfo();
            String path = parent.getAbsolutePath();
            info.name = parent.getName();
            info.path = path;

            // Every listed parent had at least one file added in the loop, so children is never
            // null or empty and get(0) below cannot fail.
            List<File> children = allFiles.get(path);

            Collections.sort(children, fileComparator);

            List<FileItem> fileItems = new ArrayList<FileItem>();
            for (File file : children) {
                FileItem fi = new FileItem();
                fi.file = file;
                // Type 0 with the file field set marks a media-store item; the vault scans use
                // type 1 and the source field instead.
                fi.type = 0;

                fileItems.add(fi);
            }

            info.files = fileItems;
            info.coverFile = children.get(0);

            folders.add(info);
        }

        // 扫描出所有可以显示的文件夹数据
        if (outer.callback != null) {
            // Posting runs onItemsLoaded on the thread of the handler's looper instead of the pool
            // thread.
            outer.loader.handler.post(new DeliverImageFoldersRunnable(this, folders));
        }
    }
}
