/*
 * One folder's display data; path starts empty and stays empty for the vault marker folder.
 */
package com.sellelia.filelock.folder.model;

import java.io.File;
import java.util.List;

public final class FolderInfo {

    public int kind;

    public String name;

    public String path = "";

    public List<FileItem> files;

    public File coverFile;

    public File firstFile;

}
