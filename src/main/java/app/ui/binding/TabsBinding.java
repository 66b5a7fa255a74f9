/*
 * Wraps one inflated layout with a title, a TabLayout and a ViewPager and keeps typed references
 * to them under a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind
 * looks up the three required children in order and throws, naming the missing id, as soon as one
 * is absent. Instances come only from bind, because the constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding {
  private final ConstraintLayout rootView;

  public final TextView titleView;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  private TabsBinding(ConstraintLayout rootView, TextView titleView, TabLayout tabLayout,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout itself, which bind needs; parent must not be
    // null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(2131558742, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabsBinding bind(View rootView) {
    // Kept outside the labelled block so that, after a break, it still names the failed lookup for
    // the message.
    int id;
    missingId: {
      id = 2131363017;
      TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363076;
      TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131363302;
      ViewPager viewPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root throws ClassCastException
      // even when all three children were found.
      return new TabsBinding((ConstraintLayout) rootView, titleView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
