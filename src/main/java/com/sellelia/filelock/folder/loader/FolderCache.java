/*
 * Process-wide holder of folder lists and selected-folder fields, reached through a lazily created
 * singleton. The four lists start empty and are public fields, so callers read and replace them
 * directly, and each empty check tests the list currently assigned.
 */
package com.sellelia.filelock.folder.loader;

import com.sellelia.filelock.folder.model.FolderInfo;

import java.util.ArrayList;
import java.util.List;

public final class FolderCache {

    private FolderCache() {
        photoVaultFolders = new ArrayList<FolderInfo>();
        galleryFolders = new ArrayList<FolderInfo>();
        systemFolders = new ArrayList<FolderInfo>();
        vaultFolders = new ArrayList<FolderInfo>();
    }

    private static FolderCache instance;

    /**
     * Synchronized so two threads calling at once cannot build two instances; the first call
     * creates the object with four empty lists.
     */
    public static synchronized FolderCache getInstance() {
        if (instance == null) {
            instance = new FolderCache();
        }

        return instance;
    }

    public List<FolderInfo> photoVaultFolders;
    public List<FolderInfo> galleryFolders;
    public List<FolderInfo> systemFolders;
    public List<FolderInfo> vaultFolders;
    public FolderInfo selectedSystemVideoFolder;

    public FolderInfo selectedVaultVideoFolder;
    public FolderInfo selectedPhotoVaultFolder;
    public FolderInfo selectedGalleryFolder;

    public boolean isPhotoVaultFoldersEmpty() {
        // Each of these checks returns true exactly when the matching list has size zero.
        return photoVaultFolders.size() > 0 ? false : true;
    }

    public boolean isGalleryFoldersEmpty() {
        return galleryFolders.size() > 0 ? false : true;
    }

    public boolean isSystemFoldersEmpty() {
        return systemFolders.size() > 0 ? false : true;
    }

    public boolean isVaultFoldersEmpty() {
        return vaultFolders.size() > 0 ? false : true;
    }
}
