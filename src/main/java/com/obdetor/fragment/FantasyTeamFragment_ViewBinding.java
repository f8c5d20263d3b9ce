/*
 * Connects FantasyTeamFragment's container field to the LinearLayout with its id under a source
 * view. unbind nulls that field and may be called only once.
 */
package com.obdetor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetor.R;

public class FantasyTeamFragment_ViewBinding implements Unbinder {
  private FantasyTeamFragment target;

  @UiThread
  public FantasyTeamFragment_ViewBinding(FantasyTeamFragment target, View source) {
    this.target = target;

    target.fantasyTeamContainer = Utils.findRequiredViewAsType(source, R.id.fantasy_team_container, "field 'fantasyTeamContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantasyTeamFragment target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fantasyTeamContainer = null;
  }
}
