/*
 * Manual update check against the library's update manager. It toasts the prompt and then either
 * installs a ready package or starts a single background download.
 */
package com.sellelia.common.guru;

import org.guru.Guru;
import org.guru.core.UpdateManager;
import org.guru.core.UpdateManager$4;
import org.guru.util.ToastUtil;
import org.guru.util.UpgradeHelper;
import org.obvabex.common.thread.ThreadPool;

public final class UpdateChecker
{
  public static void check()
  {
    UpdateManager manager = Guru.getInstance().components.updateManager;
    // With no update info yet, the call does nothing and shows no toast.
    if (manager.updateInfo != null)
    {
      ToastUtil.show(manager.context, manager.context.getString(manager.updateInfo.promptRes));
      if (manager.updateInfo.isReady())
      {
        UpgradeHelper.startUpgrade(manager.context, manager.updateInfo);
      }
      else if (!manager.downloading)
      {
        // start the background task only once
        manager.downloading = true;
        ThreadPool.getInstance().execute(new UpdateManager$4(manager));
      }
    }
  }
}
