/*
 * Connects TimelineLeaderboardFragment's views to its fields and its four period handlers. The
 * constructor finds each required view in the inflated layout, casts the toggles and the table to
 * their types, and gives each toggle a debounced listener that calls weekChecked, monthChecked,
 * yearChecked or allTimeChecked. The four view fields keep those toggles so that unbind can detach
 * the listeners. unbind then nulls all six fragment fields and throws if it is called twice.
 */
package com.obdetor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TableLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;

public class TimelineLeaderboardFragment_ViewBinding implements Unbinder {
  private TimelineLeaderboardFragment target;

  private View view2131296814;

  private View view2131296572;

  private View view2131296825;

  private View view2131296299;

  @UiThread
  public TimelineLeaderboardFragment_ViewBinding(final TimelineLeaderboardFragment target,
      View source) {
    this.target = target;

    View view;
    // The loading panel is bound as a plain View, with no cast.
    target.loadingPanel = Utils.findRequiredView(source, R.id.loadingPanel, "field 'loadingPanel'");
    // The view is found once and used both for the field and for the click listener; the message
    // names both, so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.week_leaderboard, "field 'weeklyLeaderboard' and method 'weekChecked'");
    target.weeklyLeaderboard = Utils.castView(view, R.id.week_leaderboard, "field 'weeklyLeaderboard'", ToggleButton.class);
    view2131296814 = view;
    // Debouncing drops rapid repeat taps before the fragment's handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weekChecked();
      }
    });
    view = Utils.findRequiredView(source, R.id.month_leadberboard, "field 'monthlyLeaderboard' and method 'monthChecked'");
    target.monthlyLeaderboard = Utils.castView(view, R.id.month_leadberboard, "field 'monthlyLeaderboard'", ToggleButton.class);
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthChecked();
      }
    });
    view = Utils.findRequiredView(source, R.id.year_leadberboard, "field 'yearlyLeaderboard' and method 'yearChecked'");
    target.yearlyLeaderboard = Utils.castView(view, R.id.year_leadberboard, "field 'yearlyLeaderboard'", ToggleButton.class);
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yearChecked();
      }
    });
    view = Utils.findRequiredView(source, R.id.alltime_leadberboard, "field 'alltimeLeaderboard' and method 'allTimeChecked'");
    target.alltimeLeaderboard = Utils.castView(view, R.id.alltime_leadberboard, "field 'alltimeLeaderboard'", ToggleButton.class);
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allTimeChecked();
      }
    });
    // The table is bound last; it has no click handler, so no view reference is kept for it.
    target.leaderboardTable = Utils.findRequiredViewAsType(source, R.id.leaderboard_table, "field 'leaderboardTable'", TableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineLeaderboardFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of writing null into the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingPanel = null;
    target.weeklyLeaderboard = null;
    target.monthlyLeaderboard = null;
    target.yearlyLeaderboard = null;
    target.alltimeLeaderboard = null;
    target.leaderboardTable = null;

    // Detaching each toggle's listener stops them from calling into a fragment whose fields are
    // now null.
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
  }
}
