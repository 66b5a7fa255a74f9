/*
 * Abstract data-binding holder for a filter form: label-and-spinner pairs, a region label and a
 * search field. It is bound to an AddVehicleContract through the abstract setFilterState.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vehicle.add.AddVehicleContract;

@SuppressWarnings("all")
public abstract class FilterFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final Spinner typeSpinner;

  @NonNull
  public final TextView rangeLabel;

  @NonNull
  public final Spinner rangeSpinner;

  @NonNull
  public final TextView sortLabel;

  @NonNull
  public final Spinner sortSpinner;

  @NonNull
  public final TextView regionLabel;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final Spinner statusSpinner;

  @NonNull
  public final TextView yearLabel;

  @NonNull
  public final Spinner yearSpinner;

  @NonNull
  public final EditText searchField;

  @Bindable
  protected AddVehicleContract filterState;

  /**
   * Arguments are assigned by position into typeLabel, typeSpinner, rangeLabel, rangeSpinner,
   * sortLabel, sortSpinner, searchField, regionLabel, statusLabel, statusSpinner, yearLabel and
   * yearSpinner, in that order, so a subclass must pass its views in this sequence whatever the
   * parameter names say.
   */
  protected FilterFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView typeLabel, Spinner rangeSpinner, TextView rangeLabel, Spinner rangeSpinner2,
      TextView rangeLabel2, Spinner rangeSpinner3, EditText searchField, TextView rangeLabel3,
      TextView rangeLabel4, Spinner rangeSpinner4, TextView rangeLabel5, Spinner rangeSpinner5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.typeLabel = typeLabel;
    this.typeSpinner = rangeSpinner;
    this.rangeLabel = rangeLabel;
    this.rangeSpinner = rangeSpinner2;
    this.sortLabel = rangeLabel2;
    this.sortSpinner = rangeSpinner3;
    this.searchField = searchField;
    this.regionLabel = rangeLabel3;
    this.statusLabel = rangeLabel4;
    this.statusSpinner = rangeSpinner4;
    this.yearLabel = rangeLabel5;
    this.yearSpinner = rangeSpinner5;
  }

  public abstract void setFilterState(@Nullable AddVehicleContract addVehicleContract);
}
