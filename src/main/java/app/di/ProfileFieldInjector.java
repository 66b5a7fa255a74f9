package app.di;

import app.analytics.AnalyticsLogger;

import com.selnofen.tpscustomer.ui.account.ChangeEmailFragment;

public abstract class ProfileFieldInjector {
    /**
     * Writes the field directly, so ChangeEmailFragment must keep it non-private.
     */
    public static void setLogger(ChangeEmailFragment target, AnalyticsLogger logger) {
        target.analyticsHelper = logger;
    }
}
