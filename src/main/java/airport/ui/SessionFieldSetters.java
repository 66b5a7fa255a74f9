/*
 * One static setter that writes an AppExecutors into a NotificationComponent's source field.
 */
package airport.ui;

import app.executors.AppExecutors;

public abstract class SessionFieldSetters {
    public static void setSource(NotificationComponent injectedInstance, AppExecutors source) {
        injectedInstance.source = source;
    }
}
