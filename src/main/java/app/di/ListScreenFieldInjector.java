package app.di;

import app.analytics.AnalyticsLogger;

import androidx.recyclerview.widget.RecyclerView;

import com.selnofen.tpscustomer.ui.account.AccountListFragment;

import app.session.PreferenceStorage;

import app.executors.AppExecutors;

import login.LoginTracker;

import app.util.RateLimiters;

/**
 * Direct field setters; parameter names do not match the field types, so check which field each
 * one writes.
 */
public abstract class ListScreenFieldInjector {
    public static void setLogger(AccountListFragment target, AnalyticsLogger logger) {
        target.analyticsHelper = logger;
    }

    /**
     * Stores an AppExecutors even though the method is named for a settings store.
     */
    public static void setSettingsStore(AccountListFragment target, AppExecutors store) {
        target.appExecutors = store;
    }

    public static void setRemoteConfig(AccountListFragment target, LoginTracker config) {
        target.loginTracker = config;
    }

    public static void setImageLoader(AccountListFragment target, PreferenceStorage loader) {
        target.preferenceStorage = loader;
    }

    /**
     * The repository argument is stored as the rate limiters.
     */
    public static void setOrderRepository(AccountListFragment target, RateLimiters repository) {
        target.rateLimiters = repository;
    }

    public static void setRecycledViewPool(AccountListFragment target, RecyclerView.v_2 pool) {
        target.viewPool = pool;
    }
}
