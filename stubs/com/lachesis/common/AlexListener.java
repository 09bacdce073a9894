package com.lachesis.common;

import android.os.Bundle;

/**
 * Stand-in for the maker's keep-alive daemon log callback (com.lachesis.common.AlexListener).
 */
public interface AlexListener {
    void log(int code, Bundle data);
}
