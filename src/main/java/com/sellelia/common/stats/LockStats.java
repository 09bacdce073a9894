/*
 * Logs one of four statistics events for a lock outcome, chosen by the stored lock type and
 * whether an unlock happened.
 */
package com.sellelia.common.stats;

import android.content.Context;

import com.sellelia.applock.share.DefaultPrefs;

public final class LockStats
{
  public static void reportLockEvent(Context ctx, boolean unlocked)
  {
    // Any other type, including the missing-value default -1, logs nothing.
    int val = DefaultPrefs.getInt(ctx, "key_lock_type", -1);
    if (unlocked)
    {
      if (val == 0)
      {
        org.guru.openapi.StatisticsHandler.logEvent(1064);
      }
      else if (val == 1)
      {
        org.guru.openapi.StatisticsHandler.logEvent(1066);
      }
    }
    else if (val == 0)
    {
      org.guru.openapi.StatisticsHandler.logEvent(1065);
    }
    else if (val == 1)
    {
      org.guru.openapi.StatisticsHandler.logEvent(1067);
    }
  }
}
