package org.guru.openapi;

import android.content.Context;

import org.guru.core.GuruLibOperator;
import org.guru.upgrade.client.model.UpgradeConfig;

/**
 * Stand-in for the maker's operator base (org.guru.openapi.AbstractGuruLibOperator): the app's
 * operator gives the update descriptor's URL; this builds the update client's configuration.
 */
public abstract class AbstractGuruLibOperator extends GuruLibOperator {
    public AbstractGuruLibOperator(Context context, GuruCallback callback, UpgradeConfig.Builder config) {
        super(context.getApplicationContext(), callback, config.build());
    }
}
