package airport.ui;

/**
 * Implemented by the object returned from getComponent in NotificationInjectedFragment.
 */
public interface NotificationInjector {

    public void injectNotification(NotificationComponent options);
}
