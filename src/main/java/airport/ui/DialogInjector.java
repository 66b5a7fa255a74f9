package airport.ui;

public interface DialogInjector {

    /**
     * Implemented by the object returned from getComponent in DialogInjectedFragment.
     */
    public void injectDialog(DialogComponent options);
}
