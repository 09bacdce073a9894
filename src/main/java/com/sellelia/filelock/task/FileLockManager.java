package com.sellelia.filelock.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sellelia.common.observer.StateObservable;
import com.sellelia.filelock.listener.ProgressListener;

/**
 * Runs the batch lock and unlock jobs and posts their progress through a handler.
 */
public final class FileLockManager {

	/**
	 * Sent when a batch stops early; the handler takes no action on it, so a listener hears
	 * nothing of a cancel.
	 */
	static final int WHAT_CANCEL = 10;

	/**
	 * Progress message: arg1 is the number of files done, arg2 the number selected, obj the
	 * listener.
	 */
	static final int WHAT_PROGRESS = 11;

	/**
	 * Sent when a batch ends with files that failed; obj is the listener.
	 */
	static final int WHAT_DONE = 12;

	private static FileLockManager instance;

	public boolean cancelled;

	Context context;

	/**
	 * The first context passed is kept for the life of the process; later contexts are ignored.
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

	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case WHAT_PROGRESS:
					StateObservable.getInstance().notifyChanged();
					ProgressListener cListener = (ProgressListener) msg.obj;
					cListener.onProgress(msg.arg1, msg.arg2);
					// Completion fires when done equals selected, so a batch with nothing selected
					// completes on its very first 0/0 message.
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

	/**
	 * Drops every queued message, so progress already sent but not yet handled is lost.
	 */
	public final void cancel() {
		cancelled = true;
		handler.removeCallbacksAndMessages(null);
	}
}
