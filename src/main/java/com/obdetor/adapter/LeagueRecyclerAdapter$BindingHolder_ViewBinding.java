/*
 * Finds the six views of a league row (the join button, the winners text and four icons) in the
 * given view and assigns them to a holder's fields; each lookup fails if its id is missing or the
 * view has another type. unbind nulls all six fields and drops the holder reference, and because
 * that reference is cleared first, a second unbind throws IllegalStateException instead of running
 * again.
 */
package com.obdetor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetor.R;

public class LeagueRecyclerAdapter$BindingHolder_ViewBinding implements Unbinder {
  private LeagueRecyclerAdapter.BindingHolder target;

  @UiThread
  public LeagueRecyclerAdapter$BindingHolder_ViewBinding(LeagueRecyclerAdapter.BindingHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a lookup fails.
    target.joinLeague = Utils.findRequiredViewAsType(source, R.id.join_league, "field 'joinLeague'", Button.class);
    target.winnersCount = Utils.findRequiredViewAsType(source, R.id.winners, "field 'winnersCount'", TextView.class);
    target.powerPackUsedIcon = Utils.findRequiredViewAsType(source, R.id.drawable_power_pack_used, "field 'powerPackUsedIcon'", ImageView.class);
    target.confirmedLeagueIcon = Utils.findRequiredViewAsType(source, R.id.confirmed_league, "field 'confirmedLeagueIcon'", ImageView.class);
    target.unlimitedLeagueIcon = Utils.findRequiredViewAsType(source, R.id.unlimited_league, "field 'unlimitedLeagueIcon'", ImageView.class);
    target.shareLeagueIcon = Utils.findRequiredViewAsType(source, R.id.drawable_share_league, "field 'shareLeagueIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueRecyclerAdapter.BindingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinLeague = null;
    target.winnersCount = null;
    target.powerPackUsedIcon = null;
    target.confirmedLeagueIcon = null;
    target.unlimitedLeagueIcon = null;
    target.shareLeagueIcon = null;
  }
}
