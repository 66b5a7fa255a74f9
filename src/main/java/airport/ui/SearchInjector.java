package airport.ui;

public interface SearchInjector {

    /**
     * Implemented by the object returned from getComponent in SearchInjectedFragment.
     */
    public void injectSearch(AaaInvalidMessage options);
}
