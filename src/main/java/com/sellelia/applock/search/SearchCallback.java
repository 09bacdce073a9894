package com.sellelia.applock.search;

import com.sellelia.applock.model.AppInfo;

import java.util.ArrayList;

/**
 * Receives the apps that match a search, on the main thread.
 */
public interface SearchCallback {
    /**
     * Called on the main thread with a new list for each search. The list may be empty.
     */
    void onResult(ArrayList<AppInfo> results);
}
