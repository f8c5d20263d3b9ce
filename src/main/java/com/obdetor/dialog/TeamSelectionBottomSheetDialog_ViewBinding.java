/*
 * Connects the create_a_new_team view in the dialog's layout to its createANewTeam handler, and
 * removes that link on unbind. Utils.findRequiredView makes the constructor fail if the layout
 * lacks that view.
 */
package com.obdetor.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;

public class TeamSelectionBottomSheetDialog_ViewBinding implements Unbinder {
  private TeamSelectionBottomSheetDialog target;

  private View createANewTeamView;

  @UiThread
  public TeamSelectionBottomSheetDialog_ViewBinding(
      final TeamSelectionBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.create_a_new_team, "method 'createANewTeam'");
    createANewTeamView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap runs createANewTeam once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createANewTeam();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the anonymous listener's captured reference to the dialog.
    createANewTeamView.setOnClickListener(null);
    createANewTeamView = null;
  }
}
