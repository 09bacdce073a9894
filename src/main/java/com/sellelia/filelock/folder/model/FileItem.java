/*
 * One file entry; the loaders set type 0 with file, or type 1 with source.
 */
package com.sellelia.filelock.folder.model;

import java.io.File;

/**
 * 单个文件
 */
public final class FileItem {

    public boolean selected;

    public int type;

    public File source;

    public File file;
}
