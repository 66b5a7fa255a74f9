package app.di;

public abstract class AlwaysActive {
    /**
     * Has no condition, so it always returns true.
     */
    public static boolean isEnabled() {
        return true;
    }
}
