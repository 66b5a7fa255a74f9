package airport.ui;

public interface ItemInjector {

    /**
     * Implemented by the object returned from getComponent in ItemInjectedFragment.
     */
    public void injectItem(ItemComponent options);
}
