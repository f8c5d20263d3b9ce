/*
 * Butterknife binding for CreateLeagueFragment: the constructor finds each required view in the
 * inflated root, casts it and stores it in the fragment's fields, and routes clicks on the create
 * button to the fragment's onClick. unbind clears those fields and removes the click listener, and
 * may be called once.
 */
package com.obdetor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;

public class CreateLeagueFragment_ViewBinding implements Unbinder {
  private CreateLeagueFragment target;

  /**
   * Keeps the button so unbind can remove its listener after the fragment's field is cleared.
   */
  private View view2131296436;

  @UiThread
  public CreateLeagueFragment_ViewBinding(final CreateLeagueFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with a message naming the field and method
    // that need it.
    view = Utils.findRequiredView(source, R.id.fab_create_league, "field 'createLeagueButton' and method 'onClick'");
    target.createLeagueButton = Utils.castView(view, R.id.fab_create_league, "field 'createLeagueButton'", FloatingActionButton.class);
    view2131296436 = view;
    // The debouncing listener drops a second click that comes before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.leagueFantasyTeamSpinner = Utils.findRequiredViewAsType(source, R.id.league_fantasy_team_spinner, "field 'leagueFantasyTeamSpinner'", Spinner.class);
    target.fantasyTeamPickerLayout = Utils.findRequiredViewAsType(source, R.id.layout_fantasy_team_picker, "field 'fantasyTeamPickerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateLeagueFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createLeagueButton = null;
    target.leagueFantasyTeamSpinner = null;
    target.fantasyTeamPickerLayout = null;

    view2131296436.setOnClickListener(null);
    view2131296436 = null;
  }
}
