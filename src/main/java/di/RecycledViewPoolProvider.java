/*
 * Calls createRecycledViewPool on the given module and returns the pool, throwing
 * NullPointerException through checkNotNullFromProvides on null.
 */
package di;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RecycledViewPoolProvider implements Factory {
    public static RecyclerView.RecycledViewPool provideRecycledViewPool(RecycledViewPoolFactory recycledViewPoolFactory) {
        return (RecyclerView.RecycledViewPool) Preconditions.checkNotNullFromProvides(recycledViewPoolFactory.createRecycledViewPool());
    }
}
