/*
 * Feature switch for dialogs; isEnabled always returns true.
 */
package airport.ui;

public abstract class DialogFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
