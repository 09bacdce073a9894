/*
 * Forwards statistics events to logEvent, dropping any negative code; zero passes.
 */
package com.sellelia.common.guru;

import org.guru.openapi.StatisticsHandler;

public class ErrorCodeReporter extends StatisticsHandler {

    @Override
    protected final void  onEvent(int code) {
        if (code >= 0)
            logEvent(code);
    }
}
