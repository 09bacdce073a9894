/*
 * Works out the vault's hidden and secondary directories and the key file location under external
 * storage from a seed string, once per process. Each directory name is a dot followed by a short
 * key derived from an encoded substring of the seed, and the key file name is itself a substring
 * of the seed. Only hiddenDir is created here. If the seed is null or empty, or derivation throws,
 * the fields that were not yet set stay null.
 */
package com.sellelia.filelock.crypto;

import android.content.Context;

import com.sellelia.common.ui.DialogUtils;
import com.sellelia.filelock.encoding.Base64Cipher;
import com.sellelia.filelock.encoding.KeyHasher;

import java.io.File;

import org.obvabex.common.util.FileOperations;
import org.obvabex.common.util.VaultNameSeed;

public final class StorageDirs {
    public File hiddenDir;
    public File secondaryDir;
    /**
     * This field is package-private, and KeyManager reads it to store its key backup.
     */
    File keyFile;

    private static StorageDirs instance = null;

    public static synchronized StorageDirs getInstance(Context context) {
        if (instance == null) {
            instance = new StorageDirs(context);
        }
        return instance;
    }

    private StorageDirs(Context context) {
        // A null or empty seed leaves all three fields null, and every later getInstance call
        // returns that same instance.
        String at = VaultNameSeed.get(context);
        if (at != null) {
            try {
                // A seed of one to three characters throws before any field is set. A seed of four
                // to seven characters sets hiddenDir and keyFile but throws on the secondary name,
                // leaving secondaryDir null.
                if (at.length() > 0) {
                    String newHideName = "."
                            + KeyHasher.deriveShortKey(
                                    context,
                                    Base64Cipher.encryptString(context,
                                            at.substring(2, at.length() - 2)));

                    String newKeyFileName = at
                            .substring(1, at.length() - 3);
                    File extStorage = DialogUtils.getExternalStorageDir();
                    hiddenDir = new File(extStorage, newHideName);
                    // The hidden directory is created before keyFile is placed inside it.
                    // secondaryDir is not created here; FileEncryptor creates its subfolders with
                    // mkdirs when needed.
                    FileOperations.makeDirectories(hiddenDir);
                    keyFile = new File(hiddenDir, newKeyFileName);

                    String newSecondaryName = "."
                            + KeyHasher.deriveShortKey(context, Base64Cipher.encryptString(context,
                                    at.substring(3, at.length() - 5)));
                    extStorage = DialogUtils.getExternalStorageDir();
                    secondaryDir = new File(extStorage, newSecondaryName);
                }
            } catch (Exception e) {
                // Failures are only printed, and callers then find null fields.
                e.printStackTrace();
            }
        }
    }
}
