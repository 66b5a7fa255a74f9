package airport.ui;

/**
 * Implemented by the object returned from getComponent in ProfileInjectedFragment.
 */
public interface ProfileInjector {

    public void injectProfile(ProfileComponent options);
}
