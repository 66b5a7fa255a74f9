package di;

import androidx.recyclerview.widget.RecyclerView;

import y7.e_2;
import y7.f_2;

public abstract class RecycledViewPoolProvider implements f_2 {
    public static RecyclerView.v_2 provideRecycledViewPool(RecycledViewPoolFactory recycledViewPoolFactory) {
        return (RecyclerView.v_2) e_2.d(recycledViewPoolFactory.createRecycledViewPool());
    }
}
