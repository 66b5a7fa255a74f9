/*
 * Plain view binding for a layout whose root is a ConstraintLayout containing a TabLayout and a
 * ViewPager2. inflate always inflates without attaching, optionally adds the root to the parent
 * itself, and then hands the root to bind. bind looks up both children by id and either builds the
 * binding or throws with the resource name of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout actionPanel;

  @NonNull
  public final ViewPager2 centerPanel;

  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout actionPanel,
      @NonNull ViewPager2 centerPanel) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.centerPanel = centerPanel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false for attaching. When attachToParent is true, parent is
    // dereferenced for addView, so it must be non-null in that case.
    View root = inflater.inflate(2131558719, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the id that
    // failed. For example, if the tabs are found but the pager is not, id is R.id.viewPager when
    // the exception is built.
    missingId: {
      id = R.id.tabs;
      TabLayout actionPanel = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tabs);
      if (actionPanel == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 centerPanel = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (centerPanel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding any other root type throws
      // ClassCastException.
      return new TabPagerBinding((ConstraintLayout) rootView, actionPanel, centerPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
