/*
 * Hilt entry point in the fragment component that injects NotificationComponent fields.
 */
package airport.ui;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface NotificationInjector {

    public void injectNotification(NotificationComponent options);
}
