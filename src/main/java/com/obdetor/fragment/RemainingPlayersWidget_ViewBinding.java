/*
 * Connects RemainingPlayersWidget's fields to its inflated layout: it finds the link and the
 * container, casts them and assigns them to the fragment. Clicks on the link are routed to
 * showAllPlayers through a debouncing listener. unbind reverses all of this and can run only once.
 */
package com.obdetor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;

public class RemainingPlayersWidget_ViewBinding implements Unbinder {
  private RemainingPlayersWidget target;

  /**
   * Keeps the link view so unbind can remove the click listener it set.
   */
  private View view2131296298;

  @UiThread
  public RemainingPlayersWidget_ViewBinding(final RemainingPlayersWidget target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.all_players_link, "field 'allPlayersLink' and method 'showAllPlayers'");
    target.allPlayersLink = Utils.castView(view, R.id.all_players_link, "field 'allPlayersLink'", TextView.class);
    view2131296298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showAllPlayers();
      }
    });
    target.remainingPlayersContainer = Utils.findRequiredViewAsType(source, R.id.remaining_players_container, "field 'remainingPlayersContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemainingPlayersWidget target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allPlayersLink = null;
    target.remainingPlayersContainer = null;

    // Detaching the listener stops the link from calling showAllPlayers on a fragment whose fields
    // are cleared.
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
  }
}
