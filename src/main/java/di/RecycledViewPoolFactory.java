/*
 * Hilt module installed in FragmentComponent; each call creates a new pool, and with no scope
 * annotation each injection receives its own.
 */
package di;

import androidx.recyclerview.widget.RecyclerView;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@Module
@InstallIn(FragmentComponent.class)
public final class RecycledViewPoolFactory {
    @Provides
    public final RecyclerView.RecycledViewPool createRecycledViewPool() {
        return new RecyclerView.RecycledViewPool();
    }
}
