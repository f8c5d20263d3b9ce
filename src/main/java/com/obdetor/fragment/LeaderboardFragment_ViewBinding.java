/*
 * Connects the leaderboard fragment to its inflated layout: the constructor finds each required
 * view by id, checks its type, stores it in the fragment's fields and routes the four toggle
 * buttons' clicks to the fragment's handlers. The clicked views are also kept here so that unbind
 * can detach their listeners and release every reference, and unbind may run only once.
 */
package com.obdetor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TableLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;

public class LeaderboardFragment_ViewBinding implements Unbinder {
  private LeaderboardFragment target;

  /**
   * Held only so unbind can remove the click listeners; the fragment fields alone are cleared by
   * then.
   */
  private View matchView;
  private View seriesView;
  private View leaguesView;
  private View groupsView;

  @UiThread
  public LeaderboardFragment_ViewBinding(final LeaderboardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so each id
    // here must exist in the leaderboard layout.
    view = Utils.findRequiredView(source, R.id.match_leaderboard, "field 'matchLeaderboardBtn' and method 'matchChecked'");
    target.matchLeaderboardBtn = Utils.castView(view, R.id.match_leaderboard, "field 'matchLeaderboardBtn'", ToggleButton.class);
    matchView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the fragment, so a
    // double tap does not start two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.matchChecked();
      }
    });
    view = Utils.findRequiredView(source, R.id.series_leadberboard, "field 'seriesLeaderboardBtn' and method 'seriesChecked'");
    target.seriesLeaderboardBtn = Utils.castView(view, R.id.series_leadberboard, "field 'seriesLeaderboardBtn'", ToggleButton.class);
    seriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seriesChecked();
      }
    });
    view = Utils.findRequiredView(source, R.id.leagues_leadberboard, "field 'leaguesLeaderboardBtn' and method 'leaguesLeaderboard'");
    target.leaguesLeaderboardBtn = Utils.castView(view, R.id.leagues_leadberboard, "field 'leaguesLeaderboardBtn'", ToggleButton.class);
    leaguesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaguesLeaderboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.groups_leadberboard, "field 'groupsLeaderboardBtn' and method 'groupsLeaderboard'");
    target.groupsLeaderboardBtn = Utils.castView(view, R.id.groups_leadberboard, "field 'groupsLeaderboardBtn'", ToggleButton.class);
    groupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupsLeaderboard();
      }
    });
    // The table and loading panel get no click handling, so they are not kept for unbind.
    target.leaderboardTable = Utils.findRequiredViewAsType(source, R.id.leaderboard_table, "field 'leaderboardTable'", TableLayout.class);
    target.loadingPanel = Utils.findRequiredView(source, R.id.loadingPanel, "field 'loadingPanel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchLeaderboardBtn = null;
    target.seriesLeaderboardBtn = null;
    target.leaguesLeaderboardBtn = null;
    target.groupsLeaderboardBtn = null;
    target.leaderboardTable = null;
    target.loadingPanel = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    matchView.setOnClickListener(null);
    matchView = null;
    seriesView.setOnClickListener(null);
    seriesView = null;
    leaguesView.setOnClickListener(null);
    leaguesView = null;
    groupsView.setOnClickListener(null);
    groupsView = null;
  }
}
