package app.di;

public abstract class AlwaysAllowed {
    /**
     * Has no condition, so it always returns true.
     */
    public static boolean isEnabled() {
        return true;
    }
}
