/*
 * Feature switch whose isEnabled has no condition and always reports true.
 */
package airport.ui;

public abstract class ComponentFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
