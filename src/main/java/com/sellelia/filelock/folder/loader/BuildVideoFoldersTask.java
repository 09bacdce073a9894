/*
 * Builds the video folder list from a video media-store cursor in the same shape as the image
 * task, but keeps only names that VideoMimeTypes accepts. Rows are grouped by parent directory,
 * folders are ordered with FolderComparator and files with FileComparator, and a folder with no
 * accepted file is left out. The finished list is posted to the loader's handler inside
 * DeliverVideoFoldersRunnable. The shared cancelled flag can end the scan between rows.
 */
package com.sellelia.filelock.folder.loader;

import android.database.Cursor;
import android.provider.MediaStore;

import com.sellelia.filelock.comparator.FileComparator;
import com.sellelia.filelock.comparator.FolderComparator;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.folder.model.FolderInfo;
import com.sellelia.filelock.util.VideoMimeTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BuildVideoFoldersTask implements Runnable{
    final VideoQueryCallbacks outer;
    final Cursor cursor;

    BuildVideoFoldersTask(VideoQueryCallbacks outer, Cursor cursor) {
        this.outer = outer;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        final List<FolderInfo> folders = new ArrayList<FolderInfo>();
        // 视频文件的绝对路径
        int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);

        // 用于保存所有视频文件的父目录，去除重复值
        List<File> folderFiles = new ArrayList<File>();

        // 用于保存所有的视频文件 , key-folder path, value-file list
        Map<String, List<File>> allFiles = new HashMap<String, List<File>>();

        FolderComparator folderComparator = new FolderComparator();
        FileComparator fileComparator = new FileComparator();
        while (cursor.moveToNext()) {
            // Checked once per row; the flag is volatile, so a cancel from another thread stops
            // the loop at the next row and the partial grouping is discarded.
            if (outer.loader.cancelled) {
                if (outer.callback != null) {
                    // Only an empty runnable is posted on cancel, so the callback is never told.
                    outer.loader.handler.post(new NoOpRunnable(this));
                }

                return;
            }

            File file = new File(cursor.getString(index));
            File parent = file.getParentFile();
            // Deduplication relies on File.equals comparing path names; each parent is kept once,
            // in first-seen order until the sort.
            if (!folderFiles.contains(parent)) {
                folderFiles.add(parent);
            }

            // Every row's file is grouped here before any video check, so the map can hold names
            // that are dropped later.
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

            // Never null or empty: each listed parent had at least one file added in the loop.
            List<File> children = allFiles.get(path);
            Collections.sort(children, fileComparator);

            List<FileItem> fileItems = new ArrayList<FileItem>();
            for (File file : children) {
                // Keep only video files
                if (VideoMimeTypes.isVideoFile(file.getName())) {
                    // Type 0 with the file field set marks a media-store item, as in the image
                    // task.
                    FileItem fi = new FileItem();
                    fi.file = file;
                    fi.type = 0;

                    fileItems.add(fi);
                }
            }

            info.files = fileItems;
            // The cover is the first sorted file that passes the video-name check.
            info.coverFile = fileItems.size() > 0 ? fileItems.get(0).file : children.get(0);
            // Example: if the sorted children are x and y and only y passes the check, the items
            // hold just y, the cover is y and the folder is kept; if neither passes, the fallback
            // cover is set but the folder is dropped here.
            if (fileItems.size() > 0) {
                folders.add(info);
            }
        }

        // 扫描出所有可以显示的文件夹数据
        if (outer.callback != null) {
            // The callback runs on the handler's thread; the list can be empty when no folder kept
            // a video.
            outer.loader.handler.post(new DeliverVideoFoldersRunnable(this, folders));
        }
    }
}
