package app.di;

import app.analytics.AnalyticsLogger;

import com.selnofen.tpscustomer.ui.account.SettingsFragment;

import app.executors.AppExecutors;

public abstract class SettingsFieldInjector {
    /**
     * Direct field writes; the target fields must stay reachable from this package.
     */
    public static void setLogger(SettingsFragment target, AnalyticsLogger logger) {
        target.analyticsHelper = logger;
    }

    /**
     * Takes an AppExecutors even though the method is named for a settings store.
     */
    public static void setSettingsStore(SettingsFragment target, AppExecutors store) {
        target.appExecutors = store;
    }
}
