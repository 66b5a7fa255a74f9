package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import app.coupons2.RecentSearch;

import tracking.TripStateTracker;

/**
 * Abstraction for logging analytic events.
 */
public interface AnalyticsLogger {
	void logEvent(String name, Bundle params);

	void logScreen(String screenName, Activity activity);

	void logEvent(int eventRes);

	/** Its callers pass the property's value first, then its name. */
	void setUserProperty(String value, String name);

	void logSearch(RecentSearch search);

	void setAnalyticsEnabled(boolean enabled);

	boolean isAnalyticsEnabled();

	void setLoggedIn(boolean loggedIn);

	void logLogin(boolean success, int method, boolean rememberMe);

	void logScreen(int screenRes);

	void logError(int errorRes);

	void logSelectItem(int position, Long id);

	void logContent(String type, String id);

	void setEventListener(TripStateTracker.TripStatus listener);

	void logSelectMainContent(int position, Long id);

	void setTrackingEnabled(boolean enabled);

	default void logSelectMainContent(int position) { logSelectMainContent(position, null); }

	default void logScreenView(int screenRes) { logScreen(screenRes); }

	default void setRecentSearch(RecentSearch search) { if (search != null) logSearch(search); }

	/** An action of the user (a button, an item) logged under its category. */
	default void logCustomEvent(String action, String category) { logContent(category, action); }

	abstract class Defaults {
		// Bit 1 of the mask means the caller left id at its default (null).
		public static void logSelectMainContent(AnalyticsLogger $this, int position, Long id, int default_arg, Object handler) {
			// A non-null handler marks a super call with defaults, which this form cannot forward,
			// so it fails rather than dropping the call.
			if (handler != null)
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logSelectMainContent");
			// Only bit 2 of the mask is read: when set, id is replaced by null and the passed id
			// is ignored; position is always passed through.
			$this.logSelectMainContent(position, (default_arg & 2) != 0 ? null : id);
		}
	}
}
