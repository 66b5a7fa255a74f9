package app.di;

public abstract class AlwaysSupported {
    /**
     * Has no condition, so it always returns true.
     */
    public static boolean isEnabled() {
        return true;
    }
}
