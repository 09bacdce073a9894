package org.guru.core;

import android.content.Context;

import org.guru.Guru;
import org.guru.GuruConfig;
import org.guru.GuruLib;
import org.guru.openapi.GuruCallback;
import org.guru.upgrade.client.model.UpgradeConfig;

/**
 * Stand-in for the maker's SDK operator (org.guru.core.GuruLibOperator). start() runs onInit and
 * then, when GuruLib's configuration is enabled and auto-started, one update check in the
 * background against getUpgradeUrl().
 */
public abstract class GuruLibOperator {
    protected Context context;
    final GuruCallback callback;
    final UpgradeConfig upgradeConfig;

    protected GuruLibOperator(Context context, GuruCallback callback, UpgradeConfig upgradeConfig) {
        this.context = context;
        this.callback = callback;
        this.upgradeConfig = upgradeConfig;
    }

    /** URL of the update descriptor (see UpdateManager). */
    public abstract String getUpgradeUrl();

    /** Joins the update manager to this operator's configuration and callback. */
    protected void onInit() {
        Guru.getInstance().components.updateManager.attach(context, upgradeConfig, callback);
    }

    public void start() {
        onInit();
        GuruConfig config = GuruLib.getInstance().config;
        if (config == null || !config.enabled || !config.autoStart) {
            return;
        }
        GuruLib.executor.execute(new UpdateCheckTask(this, Guru.getInstance().components.updateManager));
    }

    /** Fetches the descriptor from the operator's URL into the update manager. */
    static final class UpdateCheckTask implements Runnable {
        private final GuruLibOperator operator;
        private final UpdateManager manager;

        UpdateCheckTask(GuruLibOperator operator, UpdateManager manager) {
            this.operator = operator;
            this.manager = manager;
        }

        @Override
        public void run() {
            manager.checkUpdate(operator.getUpgradeUrl());
        }
    }
}
