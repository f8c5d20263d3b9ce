/*
 * Butterknife binding for FantasyPlayerWidget: the constructor finds each required view in the
 * inflated root and stores it in the fragment's fields, throwing if an id is missing or of the
 * wrong type. unbind clears those fields and may be called only once.
 */
package com.obdetor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetor.R;
import com.google.android.flexbox.FlexboxLayout;

public class FantasyPlayerWidget_ViewBinding implements Unbinder {
  private FantasyPlayerWidget target;

  @UiThread
  public FantasyPlayerWidget_ViewBinding(FantasyPlayerWidget target, View source) {
    this.target = target;

    target.playerName = Utils.findRequiredViewAsType(source, R.id.player_name, "field 'playerName'", TextView.class);
    target.playerPoints = Utils.findRequiredViewAsType(source, R.id.player_points, "field 'playerPoints'", TextView.class);
    target.playerPicture = Utils.findRequiredViewAsType(source, R.id.player_picture, "field 'playerPicture'", ImageView.class);
    // playerStar is declared as a plain View, so it is found without a type cast.
    target.playerStar = Utils.findRequiredView(source, R.id.player_star, "field 'playerStar'");
    target.categoryContainer = Utils.findRequiredViewAsType(source, R.id.fantasy_points_category_container, "field 'categoryContainer'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantasyPlayerWidget target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerName = null;
    target.playerPoints = null;
    target.playerPicture = null;
    target.playerStar = null;
    target.categoryContainer = null;
  }
}
