package org.guru;

import android.util.Log;

import org.guru.core.GuruLibOperator;
import org.guru.openapi.StatisticsHandler;
import org.guru.openapi.ToastHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the maker's update/statistics SDK entry point (org.guru.GuruLib): a process
 * singleton that keeps the configuration, the handlers made from it and the operator. The SDK's
 * own network work runs on its executor.
 */
public final class GuruLib {
    private static final String TAG = "GuruLib";
    private static volatile GuruLib instance;

    /** Runs the SDK's background work (descriptor fetch, downloads). */
    public static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "guru");
            t.setDaemon(true);
            return t;
        }
    });

    public final GuruConfig config;
    public StatisticsHandler statisticsHandler;
    public ToastHandler toastHandler;
    public GuruLibOperator operator;

    private GuruLib(GuruConfig config) {
        this.config = config;
        statisticsHandler = (StatisticsHandler) newInstance(config == null ? null : config.statisticsHandlerClass);
        toastHandler = (ToastHandler) newInstance(config == null ? null : config.toastHandlerClass);
    }

    /** Starts the SDK afresh with the given configuration; the update manager starts empty. */
    public static void init(GuruConfig config) {
        synchronized (GuruLib.class) {
            instance = new GuruLib(config);
            Guru.getInstance().components.updateManager = new org.guru.core.UpdateManager();
        }
    }

    public static GuruLib getInstance() {
        if (instance == null) {
            synchronized (GuruLib.class) {
                if (instance == null) {
                    instance = new GuruLib(null);
                }
            }
        }
        return instance;
    }

    private static Object newInstance(Class cls) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.newInstance();
        } catch (Exception e) {
            Log.w(TAG, "cannot create " + cls.getName(), e);
            return null;
        }
    }
}
