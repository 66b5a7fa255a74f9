package airport.ui;

public interface ComponentInjector {

    /**
     * Implemented by the object returned from getComponent in ComponentFragment.
     */
    public void injectComponent(AppComponent options);
}
