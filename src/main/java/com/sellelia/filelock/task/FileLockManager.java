/*
 * Runs batch jobs that move files into or out of a protected folder, or encrypt or decrypt them
 * there, and reports progress to a ProgressListener on the thread that owns the shared handler.
 * Each task is a Runnable holding the singleton manager, the caller's list of FileItem, a listener
 * and a target folder string. A task counts the selected items and sends a 0-of-total progress
 * message. It then handles each selected item through FileEncryptor and removes successes from the
 * list. The handler turns progress messages into onProgress calls, plus an onComplete when done
 * equals total, while a WHAT_DONE message covers batches that end short; cancel() sets a flag the
 * tasks poll before each item.
 */
package com.sellelia.filelock.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sellelia.common.observer.StateObservable;
import com.sellelia.filelock.crypto.FileEncryptor;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.listener.ProgressListener;
import com.sellelia.filelock.util.FileRecorder;
import com.sellelia.filelock.util.FileUtils;

import org.guru.openapi.EventLogger;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the batch lock and unlock jobs and posts their progress through a handler.
 */
public final class FileLockManager {

	/**
	 * Posted by a task that stops on the cancelled flag; the handler takes no action for it, so a
	 * cancelled batch gets no onComplete from here.
	 */
	static final int WHAT_CANCEL = 10;

	/**
	 * Progress update: arg1 is the number of files handled so far, arg2 the selected total and obj
	 * the listener.
	 */
	static final int WHAT_PROGRESS = 11;

	/**
	 * Sent when a batch ends with files that failed; obj is the listener.
	 */
	static final int WHAT_DONE = 12;

	/**
	 * Single instance shared by every caller of getInstance; it keeps the Context passed on the
	 * first call, and contexts passed later are ignored.
	 */
	private static FileLockManager instance;

	/**
	 * Set by cancel and read by the tasks at the start of each loop turn, so the file already
	 * being processed finishes before a task stops.
	 */
	public boolean cancelled;

	Context context;

	/**
	 * Creates the instance lazily under the class lock, so concurrent first calls build only one
	 * manager.
	 */
	public static synchronized FileLockManager getInstance(Context context) {
		if (instance == null) {
			instance = new FileLockManager(context);
		}
		return instance;
	}

	private FileLockManager(Context context) {
		this.context = context;
	}

	/**
	 * A Handler built with no Looper argument binds to the looper of the thread that constructs
	 * the manager, so listener callbacks run on that thread while the tasks may run elsewhere; all
	 * tasks of this manager share it.
	 */
	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case WHAT_PROGRESS:
					StateObservable.getInstance().notifyChanged();
					ProgressListener cListener = (ProgressListener) msg.obj;
					cListener.onProgress(msg.arg1, msg.arg2);
					// A final progress message (done equal to total) doubles as completion; with
					// nothing selected, the first 0-of-0 message already triggers onComplete.
					if (msg.arg1 == msg.arg2) {
						if (cListener != null) {
							cListener.onComplete();
						}
					}
					break;
				case WHAT_DONE:
					((ProgressListener) msg.obj).onComplete();
					break;
				case WHAT_CANCEL:
					break;
				default:
					break;
			}
		}
	};

	public final void cancel() {
		cancelled = true;
		// Removing with a null token clears every queued progress and done message of all tasks,
		// so the listener hears nothing more from messages already in the queue.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Moves the selected files into the secure folder.
	 */
	public static final class MoveIntoVaultTask implements Runnable {

		final FileLockManager manager;

		/**
		 * The caller's own list; run removes each successfully handled item from it through the
		 * iterator, so afterwards it holds only unselected and failed items.
		 */
		final List items;

		final ProgressListener listener;

		/**
		 * Destination folder path handed to FileEncryptor for each file.
		 */
		final String target;

		public MoveIntoVaultTask(FileLockManager manager, List items, ProgressListener listener, String target) {
			this.manager = manager;
			this.items = items;
			this.listener = listener;
			this.target = target;
		}

		@Override
		public final void run() {
			// Only selected items count toward the total; for example, 5 items with 3 selected
			// give a total of 3.
			int count = 0;
			for (FileItem item : (List<FileItem>) items) {
				if (item.selected) {
					count++;
				}
			}
			int curCount = 0;
			if (listener != null) {
				// Clearing queued progress messages before sending keeps only the newest count
				// pending; because the handler is shared, this also drops another task's pending
				// progress messages.
				manager.handler.removeMessages(WHAT_PROGRESS);
				Message msg = Message.obtain();
				msg.what = WHAT_PROGRESS;
				msg.obj = listener;
				msg.arg1 = curCount;
				msg.arg2 = count;
				manager.handler.sendMessage(msg);
			}
			// An explicit Iterator is needed so successful items can be removed during the loop
			// without a ConcurrentModificationException.
			for (Iterator<FileItem> iterator = items.iterator(); iterator.hasNext(); ) {
				if (manager.cancelled) {
					if (listener != null) {
						manager.handler.removeMessages(WHAT_CANCEL);
						Message msg = Message.obtain();
						msg.what = WHAT_CANCEL;
						msg.obj = listener;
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
					if (instance.moveToSecure(source, target)) {
						curCount++;
						iterator.remove();
						if (listener != null) {
							manager.handler.removeMessages(WHAT_PROGRESS);
							Message msg = Message.obtain();
							msg.what = WHAT_PROGRESS;
							msg.obj = listener;
							msg.arg1 = curCount;
							msg.arg2 = count;
							manager.handler.sendMessage(msg);
						}
						// Success and failure are logged under separate event codes, and the
						// encrypt task uses the same pair.
						EventLogger.logEvent(1034);
					} else {
						EventLogger.logEvent(1035);
					}
				}
			}
			// A file that failed leaves done short of the total, so the batch is reported finished
			// here.
			if (listener != null && !manager.cancelled && curCount < count) {
				// Example: with 3 selected and 2 moved, the last progress message is 2 of 3, which
				// does not complete, so this message calls onComplete; with all 3 moved, the
				// 3-of-3 message has already done so and this branch is skipped.
				manager.handler.sendMessage(Message.obtain(manager.handler, WHAT_DONE, listener));
			}
		}
	}

	/**
	 * Moves the selected files out of the secure folder.
	 */
	public static final class MoveOutOfVaultTask implements Runnable {

		final FileLockManager manager;

		final List items;

		final ProgressListener listener;

		final String target;

		public MoveOutOfVaultTask(FileLockManager manager, List items, ProgressListener listener, String target) {
			this.manager = manager;
			this.items = items;
			this.listener = listener;
			this.target = target;
		}

		@Override
		public final void run() {
			int count = 0;
			for (FileItem item : (List<FileItem>) items) {
				if (item.selected) {
					count++;
				}
			}
			int curCount = 0;
			if (listener != null) {
				manager.handler.removeMessages(WHAT_PROGRESS);
				Message msg = Message.obtain();
				msg.what = WHAT_PROGRESS;
				msg.obj = listener;
				msg.arg1 = curCount;
				msg.arg2 = count;
				manager.handler.sendMessage(msg);
			}
			File oldFile = ((FileItem) items.get(0)).source;
			File newDir = oldFile.getParentFile();
			for (Iterator<FileItem> iterator = items.iterator(); iterator.hasNext(); ) {
				if (manager.cancelled) {
					if (listener != null) {
						manager.handler.removeMessages(WHAT_CANCEL);
						Message msg = Message.obtain();
						msg.what = WHAT_CANCEL;
						msg.obj = listener;
						manager.handler.sendMessage(msg);
					}
					break;
				}
				FileItem item = iterator.next();
				if (item.selected) {
					// Items leaving the vault are read from their source field, not from file as
					// on the way in.
					File source = item.source;
					FileEncryptor instance = FileEncryptor.getInstance(manager.context);
					if (instance.moveToPlain(source, target)) {
						curCount++;
						iterator.remove();
						if (listener != null) {
							manager.handler.removeMessages(WHAT_PROGRESS);
							Message msg = Message.obtain();
							msg.what = WHAT_PROGRESS;
							msg.obj = listener;
							msg.arg1 = curCount;
							msg.arg2 = count;
							manager.handler.sendMessage(msg);
						}
						// Leaving the vault logs its own pair of event codes, shared with the
						// decrypt task.
						EventLogger.logEvent(1036);
					} else {
						EventLogger.logEvent(1037);
					}
				}
			}
			// A file that failed leaves done short of the total, so the batch is reported finished
			// here.
			if (listener != null && !manager.cancelled && curCount < count) {
				manager.handler.sendMessage(Message.obtain(manager.handler, WHAT_DONE, listener));
			}
		}
	}

	/**
	 * Encrypts the selected files into the target folder and removes them from the media store.
	 */
	public static final class EncryptIntoVaultTask implements Runnable {

		final FileLockManager manager;

		final List items;

		final ProgressListener listener;

		final String target;

		public EncryptIntoVaultTask(FileLockManager manager, List items, ProgressListener listener, String target) {
			this.manager = manager;
			this.items = items;
			this.listener = listener;
			this.target = target;
		}

		@Override
		public final void run() {
			int count = 0;
			for (FileItem item : (List<FileItem>) this.items) {
				if (item.selected) {
					count++;
				}
			}
			int curCount = 0;
			if (listener != null) {
				manager.handler.removeMessages(WHAT_PROGRESS);
				Message msg = Message.obtain();
				msg.what = WHAT_PROGRESS;
				msg.obj = listener;
				msg.arg1 = curCount;
				msg.arg2 = count;
				manager.handler.sendMessage(msg);
			}
			for (Iterator<FileItem> iterator = items.iterator(); iterator.hasNext(); ) {
				if (manager.cancelled) {
					if (listener != null) {
						manager.handler.removeMessages(WHAT_CANCEL);
						Message msg = Message.obtain();
						msg.what = WHAT_CANCEL;
						msg.obj = listener;
						manager.handler.sendMessage(msg);
					}
					break;
				}
				FileItem fileItem = iterator.next();
				if (fileItem.selected) {
					File source = fileItem.file;
					// encryptFile signals success with a non-null result, and the returned value
					// itself is not used.
					boolean isSuccess = FileEncryptor.getInstance(manager.context).encryptFile(source, target) != null;
					if (isSuccess) {
						curCount++;
						// After encryption, deleteMedia removes the original from the image media
						// store and records it; its return value is ignored.
						FileUtils.deleteMedia(manager.context, source);
						iterator.remove();
						if (listener != null) {
							manager.handler.removeMessages(WHAT_PROGRESS);
							Message msg = Message.obtain();
							msg.what = WHAT_PROGRESS;
							msg.obj = listener;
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
			if (listener != null && !manager.cancelled && curCount < count) {
				manager.handler.sendMessage(Message.obtain(manager.handler, WHAT_DONE, listener));
			}
		}
	}

	/**
	 * Decrypts the selected files into the target folder and deletes the encrypted copies.
	 */
	public static final class DecryptOutOfVaultTask implements Runnable {

		final FileLockManager manager;

		final List items;

		final ProgressListener listener;

		final String target;

		public DecryptOutOfVaultTask(FileLockManager manager, List items, ProgressListener listener, String target) {
			this.manager = manager;
			this.items = items;
			this.listener = listener;
			this.target = target;
		}

		@Override
		public final void run() {
			int count = 0;
			for (FileItem item : (List<FileItem>) items) {
				if (item.selected) {
					count++;
				}
			}
			int curCount = 0;
			if (listener != null) {
				manager.handler.removeMessages(WHAT_PROGRESS);
				Message msg = Message.obtain();
				msg.what = WHAT_PROGRESS;
				msg.obj = listener;
				msg.arg1 = curCount;
				msg.arg2 = count;
				manager.handler.sendMessage(msg);
			}

			for (Iterator<FileItem> iterator = items.iterator(); iterator.hasNext(); ) {
				if (manager.cancelled) {
					if (listener != null) {
						manager.handler.removeMessages(WHAT_CANCEL);
						Message msg = Message.obtain();
						msg.what = WHAT_CANCEL;
						msg.obj = listener;
						manager.handler.sendMessage(msg);
					}
					break;
				}
				FileItem fileItem = iterator.next();
				if (fileItem.selected) {
					File source = fileItem.source;
					// decryptFile returns the new plain file, or null on failure, in which case
					// the encrypted source is kept.
					File newFile = FileEncryptor.getInstance(manager.context).decryptFile(source, target);
					if (newFile != null) {
						// The new file is recorded before the encrypted source is deleted; the
						// delete result is not checked, so the item counts as done either way.
						FileRecorder.record(manager.context, newFile);
						source.delete();
						curCount++;
						iterator.remove();
						if (listener != null) {
							manager.handler.removeMessages(WHAT_PROGRESS);
							Message msg = Message.obtain();
							msg.what = WHAT_PROGRESS;
							msg.obj = listener;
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
			if (listener != null && !manager.cancelled && curCount < count) {
				manager.handler.sendMessage(Message.obtain(manager.handler, WHAT_DONE, listener));
			}
		}
	}
}
