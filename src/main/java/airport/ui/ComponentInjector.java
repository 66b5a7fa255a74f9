/*
 * Hilt entry point in the fragment component that injects the fields of an AppComponent.
 */
package airport.ui;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ComponentInjector {

    public void injectComponent(AppComponent options);
}
