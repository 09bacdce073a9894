/*
 * Callback that receives a loaded list of items of type T.
 */
package com.sellelia.filelock.listener;

import java.util.List;

public interface ListCallback<T> {
    void onItemsLoaded(List<T> items);
}
