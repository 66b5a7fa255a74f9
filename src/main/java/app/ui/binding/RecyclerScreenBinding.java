/*
 * Abstract base holding a list screen's count text, empty text and RecyclerView, plus a Resource
 * and an ActionDispatcher that subclasses bind through the abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.airport.ui.ActionDispatcher;
import app.coupons2.Resource;

public abstract class RecyclerScreenBinding extends ViewDataBinding {
  public final TextView countText;

  public final TextView emptyText;

  public final RecyclerView recyclerList;

  protected Resource listViewModel;

  protected ActionDispatcher listAdapter;

  /**
   * Arguments arrive as empty text, list, count text, an order that differs from the field
   * declarations above.
   */
  protected RecyclerScreenBinding(Object bindingComponent, View view, int localFieldCount, TextView textView2,
      RecyclerView recyclerView, TextView textView3) {
    super(bindingComponent, view, localFieldCount);
    this.emptyText = textView2;
    this.recyclerList = recyclerView;
    this.countText = textView3;
  }

  public ActionDispatcher getListAdapter() {
    return listAdapter;
  }

  public abstract void setListAdapter(ActionDispatcher actionDispatcher);

  public Resource getListViewModel() {
    return listViewModel;
  }

  public abstract void setListViewModel(Resource resource);
}
