package app.di;

import app.analytics.AnalyticsLogger;

import com.selnofen.tpscustomer.ui.account.FeaturesActivity;

import app.session.PreferenceStorage;

import settings.SettingsStore;

/**
 * Static setters that write straight into the activity's fields, so those fields must stay
 * non-private and in this package's reach.
 */
public abstract class FeaturesActivityFieldSetter {
    public static void setAnalyticsLogger(FeaturesActivity target, AnalyticsLogger logger) {
        target.analyticsHelper = logger;
    }

    public static void setSettingsStore(FeaturesActivity target, SettingsStore store) {
        target.settingsStore = store;
    }

    /**
     * The parameter is named client but the value is stored as the activity's preference storage.
     */
    public static void setApiClient(FeaturesActivity target, PreferenceStorage client) {
        target.preferenceStorage = client;
    }
}
