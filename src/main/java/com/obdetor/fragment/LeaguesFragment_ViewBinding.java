/*
 * ButterKnife binding for LeaguesFragment: the constructor fills the fragment's view fields from
 * the inflated layout and wires the join-private-league button to askLeagueCode, and unbind
 * reverses this.
 */
package com.obdetor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;
import com.google.android.flexbox.FlexboxLayout;

public class LeaguesFragment_ViewBinding implements Unbinder {
  private LeaguesFragment target;

  /**
   * Holds the button so unbind can remove its click listener.
   */
  private View view7f0900f5;

  @UiThread
  public LeaguesFragment_ViewBinding(final LeaguesFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is absent or the view has the wrong type, so the
    // layout must contain all six views.
    target.leaguesView = Utils.findRequiredViewAsType(source, R.id.leagues_list, "field 'leaguesView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.join_private_league, "field 'joinPrivateLeagueButton' and method 'askLeagueCode'");
    target.joinPrivateLeagueButton = Utils.castView(view, R.id.join_private_league, "field 'joinPrivateLeagueButton'", Button.class);
    view7f0900f5 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so askLeagueCode
    // opens one dialog per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.askLeagueCode();
      }
    });
    target.contestGroupsContainer = Utils.findRequiredViewAsType(source, R.id.contest_groups_container, "field 'contestGroupsContainer'", FlexboxLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.leagues_container, "field 'frameLayout'", FrameLayout.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_container_leagues, "field 'swipeView'", SwipeRefreshLayout.class);
    target.leagueListNotes = Utils.findRequiredViewAsType(source, R.id.league_list_notes, "field 'leagueListNotes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaguesFragment target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so the fragment does not keep the released view tree
    // alive.
    target.leaguesView = null;
    target.joinPrivateLeagueButton = null;
    target.contestGroupsContainer = null;
    target.frameLayout = null;
    target.swipeView = null;
    target.leagueListNotes = null;

    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
