/*
 * Declares startTask, the hook FileLockVaultDialog implements to begin its job.
 */
package com.sellelia.filelock.dialog;

public interface VaultDialogListener {

    void startTask();
}
