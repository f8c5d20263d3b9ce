/*
 * Binds `MatchesFragment`'s annotated fields to views in the inflated layout and sends clicks on
 * the more-matches link to `onClickMoreMatches`. The constructor looks up each view through
 * ButterKnife's required-view helpers, so every listed id must exist in the layout with the
 * expected type. `unbind` reverses both steps, nulling the fragment's fields and dropping the
 * listener. It may run only once per binding.
 */
package com.obdetor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;
import com.google.android.flexbox.FlexboxLayout;

public class MatchesFragment_ViewBinding implements Unbinder {
  private MatchesFragment target;

  /**
   * The link view is kept here because `unbind` clears the fragment's field and still needs the
   * view to remove its listener.
   */
  private View view7f09013d;

  @UiThread
  public MatchesFragment_ViewBinding(final MatchesFragment target, View source) {
    this.target = target;

    View view;
    target.liveMatchesLabel = Utils.findRequiredViewAsType(source, R.id.live_matches_label, "field 'liveMatchesLabel'", TextView.class);
    target.upcomingMatchesLabel = Utils.findRequiredViewAsType(source, R.id.upcoming_matches_label, "field 'upcomingMatchesLabel'", TextView.class);
    target.concludedMatchesLabel = Utils.findRequiredViewAsType(source, R.id.concluded_matches_label, "field 'concludedMatchesLabel'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.more_matches_link, "field 'moreMatchesLink' and method 'onClickMoreMatches'");
    target.moreMatchesLink = Utils.castView(view, R.id.more_matches_link, "field 'moreMatchesLink'", TextView.class);
    view7f09013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler calls back into the fragment held by the constructor's `target` parameter,
        // not through the cleared field.
        target.onClickMoreMatches();
      }
    });
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeView'", SwipeRefreshLayout.class);
    target.matchCategoriesContainer = Utils.findRequiredViewAsType(source, R.id.match_categories_container, "field 'matchCategoriesContainer'", FlexboxLayout.class);
    target.upcomingMatchesContainer = Utils.findRequiredViewAsType(source, R.id.upcoming_matches_fragment_container, "field 'upcomingMatchesContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchesFragment target = this.target;
    // A second `unbind` finds `target` already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveMatchesLabel = null;
    target.upcomingMatchesLabel = null;
    target.concludedMatchesLabel = null;
    target.moreMatchesLink = null;
    target.swipeView = null;
    target.matchCategoriesContainer = null;
    target.upcomingMatchesContainer = null;

    // Removing the listener stops the link from calling into the fragment after its fields are
    // nulled.
    view7f09013d.setOnClickListener(null);
    view7f09013d = null;
  }
}
