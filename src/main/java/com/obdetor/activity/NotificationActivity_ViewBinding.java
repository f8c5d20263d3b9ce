/*
 * Binds NotificationActivity's swipe layout and notification list from its layout, and clears both
 * on unbind.
 */
package com.obdetor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetor.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Searches from the window's decor view, so the content view has to be set first, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is of another type.
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeView'", SwipeRefreshLayout.class);
    target.notificationsList = Utils.findRequiredViewAsType(source, R.id.notifications_list, "field 'notificationsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // Each binding can be released once; a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeView = null;
    target.notificationsList = null;
  }
}
