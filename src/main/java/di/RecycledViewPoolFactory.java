package di;

import androidx.recyclerview.widget.RecyclerView;

public final class RecycledViewPoolFactory {
    public final RecyclerView.v_2 createRecycledViewPool() {
        return new RecyclerView.v_2();
    }
}
