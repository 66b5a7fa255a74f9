package app.di;

public abstract class AlwaysAvailable {
    /**
     * Has no condition, so it always returns true.
     */
    public static boolean isEnabled() {
        return true;
    }
}
