/*
 * Callback with no arguments; BaseFileGridFragment passes it on as the adapter's selection
 * listener.
 */
package com.sellelia.filelock.listener;

public interface ChangeListener {
    void onChanged();
}
