package app.di;

import app.analytics.AnalyticsLogger;

import com.selnofen.tpscustomer.ui.account.AccountFragment;

public abstract class AnalyticsFieldInjector {
    /**
     * Writes the field directly, so AccountFragment must keep it non-private.
     */
    public static void setLogger(AccountFragment target, AnalyticsLogger logger) {
        target.analyticsHelper = logger;
    }
}
