/*
 * Supplies the file encryption key, stored Base64Cipher-encoded in private preferences and
 * mirrored in a key file under the vault's hidden directory. getEncryptionKey loads the key once
 * and caches it. It takes the key from preferences if present, otherwise from the key file,
 * otherwise it generates one with getOrGenerateKey, and it writes the file copy whenever the file
 * is absent. clearKeys zeroes the cached keys and removes them from preferences, so the next load
 * falls back to the key file if it still exists.
 */
package com.sellelia.filelock.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellelia.filelock.encoding.Base64Cipher;
import com.facebook.android.crypto.keychain.SecureRandomFix;
import com.facebook.crypto.exception.KeyChainException;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;

import org.obvabex.common.util.IoUtils;
import org.obvabex.common.util.FileOperations;

public final class KeyManager {
    /**
     * A process-wide singleton created under the class lock, which keeps the context from the
     * first caller.
     */
    private static KeyManager instance = null;
    private final SharedPreferences prefs;
    private byte[] encryptionKey;
    byte[] macKey;
    static final SecureRandomFix secureRandomFix = new SecureRandomFix();
    final SecureRandom secureRandom;
    public Context context;
    public String xorKey;

    public static synchronized KeyManager getInstance(Context context) {
        if (instance == null) {
            instance = new KeyManager(context);
        }
        return instance;
    }

    private KeyManager(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps this preference file readable only by this app.
        this.prefs = context.getSharedPreferences("my_bk_sp",
                Context.MODE_PRIVATE);
        this.secureRandom = new SecureRandom();
    }

    private String getPref(String key) {
        return prefs.getString(key, null);
    }

    private void putPref(String key, String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        // commit writes synchronously, so the key is stored before the caller continues.
        editor.commit();
    }

    /**
     * After the first successful load this returns the cached key. If loading throws, the error is
     * printed, null is returned, and the next call tries again.
     */
    public synchronized byte[] getEncryptionKey() throws KeyChainException {
        if (encryptionKey == null) {
            try {
                File keyFile = StorageDirs.getInstance(context).keyFile;
                String myKey = getPref("my_key");
                // Preferences take priority; the key file is read only when preferences hold no
                // key.
                if (myKey == null) {
                    // key not in preferences, try to read it from the key file
                    if (keyFile.exists()) {
                        String key = FileOperations.readText(keyFile);
                        // The file text is copied into preferences unchanged, so later loads take
                        // the preference path.
                        putPref("my_key", key);
                        encryptionKey = Base64Cipher.decryptToBytes(
                                context, key);

                    } else {
                        // getOrGenerateKey saves a fresh 16-byte key to preferences, and the
                        // encoded bytes are then written to the key file.
                        encryptionKey = getOrGenerateKey("my_key", 16);
                        writeKeyFile(keyFile, Base64Cipher.encryptToBytes(
                                context, encryptionKey));
                    }
                } else {
                    // key found in preferences, back it up to the key file if missing
                    encryptionKey = Base64Cipher.decryptToBytes(context,
                            myKey);
                    // Restores the file copy from preferences if the key file has been deleted.
                    if (!keyFile.exists()) {
                        writeKeyFile(keyFile, Base64Cipher.encryptToBytes(
                                context, encryptionKey));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encryptionKey;
    }

    private static void writeKeyFile(File keyFile, byte[] bytes) {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(keyFile);
            output.write(bytes);
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(output);
        }
    }

    /**
     * Returns the key stored under prefKey, or else makes numBytes random bytes, stores them
     * encoded, and returns the decoded stored value. This way the first result matches what every
     * later read produces.
     */
    synchronized byte[] getOrGenerateKey(String prefKey, int numBytes)
            throws KeyChainException {

        String key = getPref(prefKey);
        byte[] bytes;
        if (key == null) {
            secureRandomFix.applyFixes();
            secureRandomFix.applyFixes();
            bytes = new byte[numBytes];
            secureRandom.nextBytes(bytes);
            key = Base64Cipher.encryptToBase64(context, bytes);
            putPref(prefKey, key);
            bytes = Base64Cipher.decryptToBytes(context, key);
        } else {
            bytes = Base64Cipher.decryptToBytes(context, key);
        }
        return bytes;
    }

    /**
     * Clears both in-memory keys and their preference entries, but leaves the key file on disk.
     */
    public synchronized void clearKeys () {
        if (encryptionKey != null) {
            Arrays.fill(encryptionKey, (byte) 0);
        }
        if (macKey != null) {
            Arrays.fill(macKey, (byte) 0);
        }
        encryptionKey = null;
        macKey = null;
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("my_key");
        editor.remove("mac_key");
        editor.commit();
    }
}
