/*
 * Connects FantasyTeamTitleFragment's name and points TextViews to the views with those ids,
 * failing when either is missing or not a TextView. unbind nulls both fields and may be called
 * only once.
 */
package com.obdetor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetor.R;

public class FantasyTeamTitleFragment_ViewBinding implements Unbinder {
  private FantasyTeamTitleFragment target;

  @UiThread
  public FantasyTeamTitleFragment_ViewBinding(FantasyTeamTitleFragment target, View source) {
    this.target = target;

    target.fantasyTeamName = Utils.findRequiredViewAsType(source, R.id.fantasy_team_name, "field 'fantasyTeamName'", TextView.class);
    target.fantasyTeamPoints = Utils.findRequiredViewAsType(source, R.id.fantasy_team_points, "field 'fantasyTeamPoints'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantasyTeamTitleFragment target = this.target;
    // target is null only after an earlier unbind, so repeating the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fantasyTeamName = null;
    target.fantasyTeamPoints = null;
  }
}
