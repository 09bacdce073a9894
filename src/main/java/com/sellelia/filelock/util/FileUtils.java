/*
 * Static file helpers that drop a file's row from the image media store, tell GIFs apart by their
 * plain or decoded file name, and copy a stream into a file, deleting the file when the copy
 * fails.
 */
package com.sellelia.filelock.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.sellelia.filelock.encoding.Base64Cipher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class FileUtils {

	/**
	 * Removes the file from the image media store and records it.
	 */
	public static boolean deleteMedia(Context context, File file) {
		// Returns false only for a null or missing file; for an existing file it returns true
		// whatever the provider did, because delete errors are printed and swallowed.
		if (file != null && file.exists()) {
			final String filePath = file.getAbsolutePath();
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentResolver mContentResolver = context.getContentResolver();
			// Matches media rows whose data column equals the file's absolute path exactly.
			String where = MediaStore.Files.FileColumns.DATA + "=?";
			try {
				int t = mContentResolver.delete(uri, where, new String[] { filePath });
			} catch (Exception e) {
				e.printStackTrace();
			}
			FileRecorder.record(context, file);
			return true;
		}
		return false;
	}

	/**
	 * Whether the decrypted name of the file ends with .gif.
	 */
	public static boolean isGifContent(Context context, File file) {
		try {
			// Takes the last path segment and runs it through Base64Cipher.decryptString; the .gif
			// check ignores case, and any exception yields false.
			String filename = file.getAbsolutePath().split(File.separator)[file.getAbsolutePath().split(File.separator).length - 1];
			String decryptName = Base64Cipher.decryptString(context, filename);
			if (decryptName != null && decryptName.toLowerCase().endsWith(".gif")) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Whether the file name ends with .gif.
	 */
	public static boolean isGif(File phostoFile) {
		if (phostoFile != null && phostoFile.getName().toLowerCase().endsWith(".gif")) {
			return true;
		}
		return false;
	}

	/**
	 * Copies the input stream into the file; the file is deleted when the copy fails.
	 */
	public static boolean copyStream(InputStream input, File file) {
		FileOutputStream output = null;
		boolean ok = false;
		try {
			// Missing parent folders are created under a lock on the input stream, which excludes
			// only other threads copying from that same stream; when the folder already exists, an
			// existing target is deleted first.
			if (!file.getParentFile().exists()) {
				synchronized (input) {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
				}
			} else if (file.exists()) {
				file.delete();
			}
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at end of stream, which ends the loop.
			while ((n = input.read(buffer)) >= 0) {
				output.write(buffer, 0, n);
			}
			ok = true;
		} catch (Exception e) {
			ok = false;
		} finally {
			// A failed flush or close also marks the copy as failed, so a possibly incomplete file
			// is deleted below; the input stream is left open for the caller.
			if (output != null) {
				try {
					output.flush();
				} catch (Exception e) {
					ok = false;
				}
				try {
					output.close();
				} catch (Exception e) {
					ok = false;
				}
			}
		}
		if (!ok) {
			file.delete();
		}
		return ok;
	}
}
