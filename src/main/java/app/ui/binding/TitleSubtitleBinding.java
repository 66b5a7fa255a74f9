/*
 * Abstract data-binding holder for the title_subtitle layout. It keeps five child views in public
 * final fields and five bindable variables: four strings and a nullable Integer count. Getters
 * return whatever the concrete subclass's setters last stored, and callers create instances
 * through the static inflate methods.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TitleSubtitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView hintText;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected Integer mCount;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mCaption;

  @Bindable
  protected String mLabel;

  /**
   * Only stores the views found by the runtime; the variables stay null until their setters run.
   */
  protected TitleSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText, View divider, ImageView icon,
      TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.divider = divider;
    this.icon = icon;
    this.hintText = hintText;
  }

  @Nullable
  public String getSubtitle() {
    // Returns the field directly; null until setSubtitle stores a value.
    return mSubtitle;
  }

  @Nullable
  public Integer getCount() {
    // SubtitleItemBinding stores count without binding it to any view, so this returns the last
    // stored value only.
    return mCount;
  }

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @Nullable
  public String getCaption() {
    return mCaption;
  }

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setCount(@Nullable Integer count);

  public abstract void setTitle(@Nullable String title);

  public abstract void setCaption(@Nullable String caption);

  public abstract void setLabel(@Nullable String label);

  @NonNull
  public static TitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static TitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates title_subtitle through the runtime, which returns the concrete subclass for that
    // layout; component may be null.
    return ViewDataBinding.<TitleSubtitleBinding>inflateInternal(inflater, R.layout.title_subtitle, root, attachToRoot, component);
  }
}
