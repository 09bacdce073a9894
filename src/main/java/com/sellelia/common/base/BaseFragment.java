package com.sellelia.common.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Fragment base of the vault screens: starts screens for the host and hands the host out.
 */
public abstract class BaseFragment extends Fragment {

    /** Request code of {@link #launchIntentForResult(Intent)}; callers only check the result code. */
    protected static final int REQUEST_CODE = 1;

    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    public void launchIntentForResult(Intent intent) {
        startActivityForResult(intent, REQUEST_CODE);
    }

    public Activity getHostActivity() {
        // This is null when the fragment is not attached to an activity.
        return getActivity();
    }
}
