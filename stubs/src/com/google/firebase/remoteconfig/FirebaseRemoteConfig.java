// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not
// served): no server to fetch from, so a key's remote value is the Java system property
// remoteconfig.<key> (e.g. -Dremoteconfig.rateApp=true); without one, the default the app set for it.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    /** The remote value of the key, else its default; false when neither is set, or when it does not read as a boolean. */
    public synchronized boolean getBoolean(String key) {
        Object value = System.getProperty("remoteconfig." + key);
        if (value == null) value = defaults.get(key);
        // Only "true", in any case, counts here; the real getBoolean also reads 1, t, yes, y and
        // on as true.
        return value != null && "true".equalsIgnoreCase(String.valueOf(value).trim());
    }
}
