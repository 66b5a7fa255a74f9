package app.di;

import app.analytics.AnalyticsLogger;

import com.selnofen.tpscustomer.ui.account.ChangeUsernameFragment;

public abstract class DetailFieldInjector {
    /**
     * Writes the field directly, so ChangeUsernameFragment must keep it non-private.
     */
    public static void setLogger(ChangeUsernameFragment target, AnalyticsLogger logger) {
        target.analyticsHelper = logger;
    }
}
