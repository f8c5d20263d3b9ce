/*
 * Wires UpcomingMatchActivity's @BindView fields and its toolbar click handler to views found by
 * id, and undoes that wiring in unbind.
 */
package com.obdetor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class UpcomingMatchActivity_ViewBinding implements Unbinder {
  private UpcomingMatchActivity target;

  private View matchSelectorToolbarView;

  @UiThread
  public UpcomingMatchActivity_ViewBinding(UpcomingMatchActivity target) {
    // With no root given, every lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpcomingMatchActivity_ViewBinding(final UpcomingMatchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, so a layout
    // missing one of these views fails at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationViewEx.class);
    view = Utils.findRequiredView(source, R.id.match_selector_toolbar, "field 'matchSelectorToolbar' and method 'toolbarClick'");
    target.matchSelectorToolbar = Utils.castView(view, R.id.match_selector_toolbar, "field 'matchSelectorToolbar'", ConstraintLayout.class);
    // Kept so that unbind can remove the click listener later.
    matchSelectorToolbarView = view;
    // The debouncing listener drops a click that arrives too soon after another, so a double tap
    // toggles the switcher only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarClick(p0);
      }
    });
    target.matchSwitcher = Utils.findRequiredView(source, R.id.match_switcher_container, "field 'matchSwitcher'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingMatchActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.bottomNavigation = null;
    target.matchSelectorToolbar = null;
    target.matchSwitcher = null;

    matchSelectorToolbarView.setOnClickListener(null);
    matchSelectorToolbarView = null;
  }
}
