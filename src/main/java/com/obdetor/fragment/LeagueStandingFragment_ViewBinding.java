/*
 * Looks up the league standing fragment's three text views by id in the inflated layout, checks
 * that each is a TextView and stores it in the fragment. unbind clears those fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.obdetor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetor.R;

public class LeagueStandingFragment_ViewBinding implements Unbinder {
  private LeagueStandingFragment target;

  @UiThread
  public LeagueStandingFragment_ViewBinding(LeagueStandingFragment target, View source) {
    this.target = target;

    // Each lookup fails with the given description if the id is missing or the view is not a
    // TextView.
    target.leagueName = Utils.findRequiredViewAsType(source, R.id.league_name, "field 'leagueName'", TextView.class);
    target.leagueWinnings = Utils.findRequiredViewAsType(source, R.id.league_winnings, "field 'leagueWinnings'", TextView.class);
    target.rankValue = Utils.findRequiredViewAsType(source, R.id.rank_value, "field 'rankValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueStandingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what lets the check above reject a second unbind.
    this.target = null;

    target.leagueName = null;
    target.leagueWinnings = null;
    target.rankValue = null;
  }
}
