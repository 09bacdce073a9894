/*
 * Encrypts, decrypts and moves vault files using the Crypto library, with keys from
 * FileLockKeyChain. Folder and file names are encoded through Base64Cipher on the way in and
 * decoded on the way out. The encoded file name also serves as the cipher Entity, so decryption
 * must use the name the file was stored under. The three crypto methods return null when crypto is
 * unavailable or any step fails, and they print and swallow exceptions. The two move methods
 * return false when src is not an existing file or the rename fails.
 */
package com.sellelia.filelock.crypto;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.sellelia.filelock.encoding.Base64Cipher;
import com.sellelia.filelock.util.FileRecorder;
import com.sellelia.filelock.util.FileUtils;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.obvabex.common.util.IoUtils;
import org.obvabex.common.util.FileOperations;

public final class FileEncryptor {
    /**
     * Instances are kept per thread, not per process. Each thread that calls getInstance builds
     * its own Crypto object and keeps the context from its first call.
     */
    private static final ThreadLocal<FileEncryptor> instance = new ThreadLocal<>();

    /**
     * This stays null when the native library is unavailable, and every crypto method checks it
     * first.
     */
    public Crypto crypto = null;

    private Context context;

    private FileEncryptor(Context c) {
        this.context = c;
        // isAvailable is checked at once, so an unavailable native library leaves crypto null and
        // makes the crypto methods return null rather than fail later.
        crypto = new Crypto(new FileLockKeyChain(context), new SystemNativeCryptoLibrary());
        if (!crypto.isAvailable()) {
            crypto = null;
        }
    }

    /**
     * No lock is needed because the ThreadLocal is only seen by the calling thread. Context
     * arguments from later calls on the same thread are ignored.
     */
    public static FileEncryptor getInstance(Context context) {
        if (instance.get() == null) {
            instance.set(new FileEncryptor(context));
        }
        return instance.get();
    }

    /**
     * Writes an encrypted copy of src under hiddenDir, in a folder named by the encoded
     * folderName, and returns that copy. src itself is left in place.
     */
    public File encryptFile(File src, String folderName) {
        File de = null;
        if (crypto != null) {
            InputStream input = null;
            OutputStream output = null;
            try {

                String fileName = src.getName();

                // 目录与文件名编码
                folderName = Base64Cipher.encryptString(context, folderName);
                // The encoded name is both the stored file name and the Entity, and decryptFile
                // and decryptToCache read it back from the file name.
                fileName = Base64Cipher.encryptString(context, fileName);

                StringBuilder buider = new StringBuilder();
                buider.append(StorageDirs.getInstance(context).hiddenDir)
                        .append(File.separator).append(folderName);

                File destFolder = new File(buider.toString());
                // If the folder cannot be created, opening the output stream below throws and the
                // method returns null.
                if (!destFolder.exists()) {
                    synchronized (this) {
                        destFolder.mkdirs();
                    }
                }
                de = new File(destFolder, fileName);
                output = new FileOutputStream(de);
                // Wrapping replaces output, so the finally block closes the cipher stream and not
                // the bare file stream.
                output = crypto.getCipherOutputStream(
                        output,
                        new Entity(fileName));
                input = new FileInputStream(src);
                FileOperations.copy(input, output);

            } catch (Exception e) {
                // Any failure, including one in name encoding or folder creation, yields null.
                e.printStackTrace();
                de = null;
            } finally {
                IoUtils.closeQuietly(output);
                IoUtils.closeQuietly(input);
            }
        }
        return de;
    }

    /**
     * Decrypts src into targetFolder under its decoded name and leaves src in place.
     */
    public File decryptFile(File src, String targetFolder) {
        File de = null;
        if (crypto != null) {
            String encryptFileName = src.getName();
            // The name is decoded before any I/O, but the Entity below still uses the encoded name
            // as stored.
            String decryptFileName = Base64Cipher.decryptString(
                    context, encryptFileName);
            InputStream input = null;
            try {
                input = new FileInputStream(src);
                input = crypto.getCipherInputStream(
                        input,
                        new Entity(encryptFileName));
                File file = new File(targetFolder);
                if (!file.exists()) {
                    synchronized (this) {
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    }
                }
                de = new File(file, decryptFileName);
                // copyStream reports failure by returning false, which also yields null.
                if (!FileUtils.copyStream(input, de)) {
                    de = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                de = null;
            } finally {
                IoUtils.closeQuietly(input);
            }
        }

        return de;
    }

    /**
     * Decrypts src into Glide's photo cache directory and returns the cached file. An existing
     * cache file is reused.
     */
    public File decryptToCache(File src){
      File de = null;
      InputStream input = null;
      if (crypto != null) {
          // Takes the last path segment, the same value that getName gives, to use as the Entity.
          String[] paths = src.getAbsolutePath().split(File.separator);
          String encryptFileName = paths[paths.length - 1];
          File file = Glide.getPhotoCacheDir(context);
          // Appending the encrypted file's length gives a different-sized file with the same name
          // its own cache entry. For example, name abc with 2048 bytes is cached as abc2048.
          String cacheFileName = encryptFileName + src.length();
          try {
              de = new File(file, cacheFileName);
              // An existing cache file is returned as it is, without decrypting, which keeps
              // repeated calls from the grid adapter cheap.
              if (!de.exists()) {
                  input = new FileInputStream(src);
                  input = crypto.getCipherInputStream(
                          input,
                          new Entity(encryptFileName));
                  if (!FileUtils.copyStream(input, de)) {
                      de = null;
                  }
              }
          } catch (Exception e) {
              e.printStackTrace();
              de = null;
          } finally {
              IoUtils.closeQuietly(input);
          }
      }

      return de;
  }

    /**
     * Moves src, unencrypted, into secondaryDir by renaming it under an encoded folder name and
     * file name. renameTo fails across mount points, which shows up here as false.
     */
    public boolean moveToSecure(File src, String folderName) {
        boolean result = false;
        if (src.exists() && src.isFile()) {

            // 目录与文件名编码
            folderName = Base64Cipher.encryptString(context, folderName);
            String fileName = src.getName();
            fileName = Base64Cipher.encryptString(context, fileName);

            StringBuilder buider = new StringBuilder();
            buider.append(StorageDirs.getInstance(context).secondaryDir)
                    .append(File.separator).append(folderName);

            File destFolder = new File(buider.toString());
            if (!destFolder.exists()) {
                synchronized (this) {
                    destFolder.mkdirs();
                }
            }

            File des = new File(destFolder, fileName);
            result = src.renameTo(des);
            if (result) {
                // Only a successful rename is recorded, and it records the original path src.
                FileRecorder.record(context, src);
            }
        }
        return result;
    }

    /**
     * Reverses moveToSecure by renaming src into destFolder under its decoded name. No decryption
     * is done.
     */
    public boolean moveToPlain(File src, String destFolder) {
        boolean result = false;
        if (src.exists() && src.isFile()) {
            File folder = new File(destFolder);
            if (!folder.exists()) {
                synchronized (this) {
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                }
            }
            String fileName = src.getName();
            fileName = Base64Cipher.decryptString(context, fileName);
            File des = new File(folder, fileName);
            result = src.renameTo(des);
            if (result) {
                // This records the new plain path, whereas moveToSecure records the source path.
                FileRecorder.record(context, des);
            }
        }
        return result;
    }
}
