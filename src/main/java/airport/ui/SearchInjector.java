/*
 * Hilt entry point on the fragment component that injects an AaaInvalidMessage's fields.
 */
package airport.ui;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface SearchInjector {

    public void injectSearch(AaaInvalidMessage options);
}
