package com.sellelia.applock.activity;

import android.content.Context;
import android.widget.Toast;

import com.sellelia.applock.R;
import com.sellelia.applock.adapter.AppRecycleViewAdapter;
import com.sellelia.applock.model.AppInfo;
import com.sellelia.applock.share.LockedAppsCache;

final class MainActivity$1 implements AppRecycleViewAdapter.OnItemLockChangeListener {
    final MainActivity activity;
    MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemLockChanged(AppInfo info, boolean locked) {
        info.locked = locked;
        if (locked) {
            Toast.makeText(activity, activity.getString(R.string.tips_new_locked_app, info.pinyin), Toast.LENGTH_SHORT).show();
            LockedAppsCache.addLockedApp(activity.getApplicationContext(), info.packageName);
        } else {
            Toast.makeText(activity, activity.getString(R.string.tips_new_unlocked_app, info.pinyin), Toast.LENGTH_SHORT).show();
            Context applicationContext = activity.getApplicationContext();
            String packageName = info.packageName;
            LockedAppsCache.loadLockedApps(applicationContext);
            LockedAppsCache.lockedApps.remove(packageName);
            LockedAppsCache.saveLockedApps(applicationContext);
        }
    }
}
