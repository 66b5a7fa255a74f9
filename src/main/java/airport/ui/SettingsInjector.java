package airport.ui;

/**
 * Implemented by the object returned from getComponent in SettingsInjectedFragment.
 */
public interface SettingsInjector {

    public void injectSettings(FacilityDialogFragment options);
}
