/*
 * Null-tolerant dialog show and dismiss wrappers that skip dialogs whose activity is finishing and
 * silently swallow any error. A helper also returns the external storage directory.
 */
package com.sellelia.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class DialogUtils
{
  public static File getExternalStorageDir()
  {
    // Returns null unless external storage is mounted.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    {
      return Environment.getExternalStorageDirectory();
    }
    return null;
  }

  public static void showDialogSafely(Dialog dialog)
  {
    // Any Throwable from the checks, show or dismiss is dropped without logging.
    try
    {
      if (dialog == null)
      {
        return;
      }
      Context ctx = dialog.getContext();
      // Dialogs with a non-activity context always pass; only a finishing Activity blocks the
      // call.
      if ((ctx == null) || (!(ctx instanceof Activity)) || (!((Activity) ctx).isFinishing()))
      {
        // A dialog already showing is left alone.
        if ((dialog == null) || (!dialog.isShowing()))
        {
          dialog.show();
        }
      }
    }
    catch (Throwable t)
    {
    }
  }

  public static void dismissDialogSafely(Dialog dialog)
  {
    try
    {
      if (dialog == null)
      {
        return;
      }
      Context ctx = dialog.getContext();
      if ((ctx == null) || (!(ctx instanceof Activity)) || (!((Activity) ctx).isFinishing()))
      {
        // Dismisses only a dialog that is currently showing.
        if ((dialog != null) && (dialog.isShowing()))
        {
          dialog.dismiss();
        }
      }
    }
    catch (Throwable t)
    {
    }
  }
}
