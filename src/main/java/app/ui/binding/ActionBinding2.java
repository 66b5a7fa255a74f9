/*
 * Declares an abstract data-binding class that exposes a button, a progress bar and a text view,
 * and holds three bindable variables: a Resource, an ActionDispatcher and a nullable Boolean.
 * Subclasses implement the three setters that fill these variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.ActionDispatcher;
import app.coupons2.Resource;

public abstract class ActionBinding2 extends ViewDataBinding {
  @NonNull
  public final Button buttonEdit;

  @NonNull
  public final ProgressBar headerView;

  @NonNull
  public final TextView statusView;

  protected Resource detail;

  protected ActionDispatcher summary;

  protected Boolean visible;

  /**
   * The constructor only stores the view references that the caller passes in; the base
   * constructor receives the binding component, the root view and the count of observed local
   * fields.
   */
  protected ActionBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView statusView, ProgressBar headerView, Button buttonEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusView = statusView;
    this.headerView = headerView;
    this.buttonEdit = buttonEdit;
  }

  public abstract void setDetail(@Nullable Resource detail);

  public abstract void setSummary(@Nullable ActionDispatcher summary);

  public abstract void setVisible(@Nullable Boolean visible);
}
