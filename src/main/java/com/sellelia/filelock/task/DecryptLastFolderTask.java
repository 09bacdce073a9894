package com.sellelia.filelock.task;

import static com.sellelia.filelock.task.FileLockManager.WHAT_CANCEL;
import static com.sellelia.filelock.task.FileLockManager.WHAT_DONE;
import static com.sellelia.filelock.task.FileLockManager.WHAT_PROGRESS;

import android.os.Message;

import com.sellelia.filelock.crypto.FileEncryptor;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.listener.ProgressListener;

import org.guru.openapi.EventLogger;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Moves the selected files out of the secure folder.
 */
public final class DecryptLastFolderTask implements Runnable {

	final FileLockManager manager;

	final List val$items;

	final ProgressListener val$listener;

	final String val$target;

	public DecryptLastFolderTask(FileLockManager manager, List items, ProgressListener listener, String target) {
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
		// Reads the first item before any check, so an empty list throws here; oldFile and newDir
		// are not used afterwards.
		File oldFile = ((FileItem) val$items.get(0)).source;
		File newDir = oldFile.getParentFile();
		// Same order as the lock job: check the cancel flag, then move, then count, remove and
		// report.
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
			FileItem item = iterator.next();
			if (item.selected) {
				File source = item.source;
				FileEncryptor instance = FileEncryptor.getInstance(manager.context);
				// A failed move leaves the item in the list and is not counted, so progress can
				// stop short of the total.
				if (instance.moveToPlain(source, val$target)) {
					curCount++;
					// Removal changes the caller's list in place; items still left afterwards are
					// the ones that failed or were skipped.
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
