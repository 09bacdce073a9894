/*
 * Reports a job's progress as a count out of max, then completion.
 */
package com.sellelia.filelock.listener;

public interface ProgressListener {

    void onProgress(int progress, int max);

    void onComplete();
}
