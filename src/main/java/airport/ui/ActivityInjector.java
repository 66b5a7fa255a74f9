package airport.ui;

public interface ActivityInjector {

    /**
     * Implemented by the object returned from getComponent in ActivityInjectedFragment.
     */
    public void injectActivity(ActivityComponent options);
}
