package com.sellelia.filelock.task;

import static com.sellelia.filelock.task.FileLockManager.WHAT_CANCEL;
import static com.sellelia.filelock.task.FileLockManager.WHAT_DONE;
import static com.sellelia.filelock.task.FileLockManager.WHAT_PROGRESS;

import android.os.Message;

import com.sellelia.filelock.crypto.FileEncryptor;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.listener.ProgressListener;
import com.sellelia.filelock.util.FileUtils;

import org.guru.openapi.EventLogger;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Encrypts the selected files into the target folder and removes them from the media store.
 */
public final class EncryptPinnedFolderTask implements Runnable {

	final FileLockManager manager;

	final List val$items;

	final ProgressListener val$listener;

	final String val$target;

	public EncryptPinnedFolderTask(FileLockManager manager, List items, ProgressListener listener, String target) {
		this.manager = manager;
		this.val$items = items;
		this.val$listener = listener;
		this.val$target = target;
	}

	@Override
	public final void run() {
		int count = 0;
		for (FileItem item : (List<FileItem>) this.val$items) {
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
				File source = fileItem.file;
				// A null result from encryptFile marks a failure; only a non-null result counts as
				// done.
				boolean isSuccess = FileEncryptor.getInstance(manager.context).encryptFile(source, val$target) != null;
				if (isSuccess) {
					curCount++;
					// The media store entry is removed only after encryption succeeds, so a failed
					// file stays visible in the gallery.
					FileUtils.deleteMedia(manager.context, source);
					// Once removed, the item will not be tried again if the same list is passed
					// back.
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
					// These event numbers are the same ones the move-to-secure job logs.
					EventLogger.logEvent(1034);
				} else {
					EventLogger.logEvent(1035);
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
