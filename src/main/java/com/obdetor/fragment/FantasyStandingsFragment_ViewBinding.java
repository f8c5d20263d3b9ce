/*
 * Connects FantasyStandingsFragment's two view fields to the views with matching ids under a
 * source view, failing through Utils when one is missing or of the wrong type. ButterKnife.bind in
 * the fragment leads here, and unbind clears the same fields.
 */
package com.obdetor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetor.R;

public class FantasyStandingsFragment_ViewBinding implements Unbinder {
  private FantasyStandingsFragment target;

  @UiThread
  public FantasyStandingsFragment_ViewBinding(FantasyStandingsFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container_fantasy_standings, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fantasyStandingsContainer = Utils.findRequiredViewAsType(source, R.id.fantasy_standings_container, "field 'fantasyStandingsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantasyStandingsFragment target = this.target;
    // A second unbind fails loudly, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.fantasyStandingsContainer = null;
  }
}
