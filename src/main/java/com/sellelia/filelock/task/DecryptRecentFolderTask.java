package com.sellelia.filelock.task;

import static com.sellelia.filelock.task.FileLockManager.WHAT_CANCEL;
import static com.sellelia.filelock.task.FileLockManager.WHAT_DONE;
import static com.sellelia.filelock.task.FileLockManager.WHAT_PROGRESS;

import android.os.Message;

import com.sellelia.filelock.crypto.FileEncryptor;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.listener.ProgressListener;
import com.sellelia.filelock.util.FileRecorder;

import org.guru.openapi.EventLogger;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Decrypts the selected files into the target folder and deletes the encrypted copies.
 */
public final class DecryptRecentFolderTask implements Runnable {

	final FileLockManager manager;

	final List val$items;

	final ProgressListener val$listener;

	final String val$target;

	public DecryptRecentFolderTask(FileLockManager manager, List items, ProgressListener listener, String target) {
		this.manager = manager;
		this.val$items = items;
		this.val$listener = listener;
		this.val$target = target;
	}

	@Override
	public final void run() {
		int count = 0;
		for (FileItem item : (List<FileItem>) val$items) {
			if (item.selected) {
				count++;
			}
		}
		int curCount = 0;
		if (val$listener != null) {
			manager.handler.removeMessages(WHAT_PROGRESS);
			Message msg = Message.obtain();
			msg.what = WHAT_PROGRESS;
			msg.obj = val$listener;
			msg.arg1 = curCount;
			msg.arg2 = count;
			manager.handler.sendMessage(msg);
		}

		for (Iterator<FileItem> iterator = val$items.iterator(); iterator.hasNext(); ) {
			// Cancelling stops between files; a file being decrypted still finishes and is
			// reported.
			if (manager.cancelled) {
				if (val$listener != null) {
					manager.handler.removeMessages(WHAT_CANCEL);
					Message msg = Message.obtain();
					msg.what = WHAT_CANCEL;
					msg.obj = val$listener;
					manager.handler.sendMessage(msg);
				}
				break;
			}
			FileItem fileItem = iterator.next();
			if (fileItem.selected) {
				File source = fileItem.source;
				// A null result means decryption failed; in that case the encrypted source is
				// kept.
				File newFile = FileEncryptor.getInstance(manager.context).decryptFile(source, val$target);
				if (newFile != null) {
					// The decrypted file is recorded before the encrypted source is deleted.
					FileRecorder.record(manager.context, newFile);
					// The delete result is not checked, so the item counts as done even if the
					// encrypted copy is left behind.
					source.delete();
					curCount++;
					// Removal shrinks the caller's list; items that failed stay in it.
					iterator.remove();
					if (val$listener != null) {
						manager.handler.removeMessages(WHAT_PROGRESS);
						Message msg = Message.obtain();
						msg.what = WHAT_PROGRESS;
						msg.obj = val$listener;
						msg.arg1 = curCount;
						msg.arg2 = count;
						manager.handler.sendMessage(msg);
					}
					EventLogger.logEvent(1036);
				} else {
					EventLogger.logEvent(1037);
				}
			}
		}
		// A file that failed leaves done short of the total, so the batch is reported finished
		// here.
		if (val$listener != null && !manager.cancelled && curCount < count) {
			manager.handler.sendMessage(Message.obtain(manager.handler, WHAT_DONE, val$listener));
		}
	}
}
