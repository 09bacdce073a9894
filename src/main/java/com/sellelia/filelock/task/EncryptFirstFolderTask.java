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
 * Moves the selected files into the secure folder.
 */
public final class EncryptFirstFolderTask implements Runnable {

	final FileLockManager manager;

	final List val$items;

	final ProgressListener val$listener;

	final String val$target;

	public EncryptFirstFolderTask(FileLockManager manager, List items, ProgressListener listener, String target) {
		this.manager = manager;
		this.val$items = items;
		this.val$listener = listener;
		this.val$target = target;
	}

	@Override
	public final void run() {
		int count = 0;
		// Counted before the loop so arg2 stays fixed even as moved items are removed from the
		// list.
		for (FileItem item : (List<FileItem>) val$items) {
			if (item.selected) {
				count++;
			}
		}
		int curCount = 0;
		if (val$listener != null) {
			// Any older unhandled progress message is dropped so only the latest count reaches the
			// listener.
			manager.handler.removeMessages(WHAT_PROGRESS);
			Message msg = Message.obtain();
			msg.what = WHAT_PROGRESS;
			msg.obj = val$listener;
			msg.arg1 = curCount;
			msg.arg2 = count;
			manager.handler.sendMessage(msg);
		}
		// The cancel flag is checked before each item, so a move already under way always
		// finishes.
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
				FileEncryptor instance = FileEncryptor.getInstance(manager.context);
				// Only a successful move counts and is taken out of the list; failures stay in it,
				// so done may stop short of the selected total.
				if (instance.moveToSecure(source, val$target)) {
					curCount++;
					// Removes the item from the caller's list, so the list must support iterator
					// removal.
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
