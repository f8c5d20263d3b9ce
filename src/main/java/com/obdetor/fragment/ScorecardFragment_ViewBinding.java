/*
 * Assigns ScorecardFragment's swipe layout and scorecard container from the inflated view, failing
 * if either id is missing or of the wrong type. unbind nulls both fields and throws if called
 * twice.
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

public class ScorecardFragment_ViewBinding implements Unbinder {
  private ScorecardFragment target;

  @UiThread
  public ScorecardFragment_ViewBinding(ScorecardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a SwipeRefreshLayout.
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_container_scorecard, "field 'swipeView'", SwipeRefreshLayout.class);
    target.scorecardContainer = Utils.findRequiredViewAsType(source, R.id.scorecard_container, "field 'scorecardContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScorecardFragment target = this.target;
    // The target is cleared on the first call, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeView = null;
    target.scorecardContainer = null;
  }
}
