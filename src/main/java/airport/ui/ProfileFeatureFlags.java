/*
 * Feature switch for profiles; isEnabled always returns true.
 */
package airport.ui;

public abstract class ProfileFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
