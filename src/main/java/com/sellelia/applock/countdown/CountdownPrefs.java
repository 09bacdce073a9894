/*
 * Clears the stored countdown time by removing key_time from the "default" prefs through the
 * provider client.
 */
package com.sellelia.applock.countdown;

import android.content.Context;

import com.sellelia.applock.share.PrefsProviderClient;

public final class CountdownPrefs {

  public CountdownPrefs() {}

  public static void clearCountdownTime(Context context) {
    PrefsProviderClient.clearPref(context, "default", "key_time");
  }
}
