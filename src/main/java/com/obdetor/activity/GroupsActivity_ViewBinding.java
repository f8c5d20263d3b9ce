/*
 * Binds GroupsActivity's views and click handlers to its layout, and clears them again. The
 * constructor looks up the list, the private-group join button, the container and the swipe
 * layout, and stores each on the activity. It also wires two buttons to askGroupCode and
 * createGroup. unbind later nulls the same fields and detaches both listeners, so it may run only
 * once per binding.
 */
package com.obdetor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;

public class GroupsActivity_ViewBinding implements Unbinder {
  private GroupsActivity target;

  private View view2131296500;

  private View view2131296435;

  @UiThread
  public GroupsActivity_ViewBinding(GroupsActivity target) {
    // With no explicit root, views are searched from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupsActivity_ViewBinding(final GroupsActivity target, View source) {
    this.target = target;

    View view;
    target.groupsView = Utils.findRequiredViewAsType(source, R.id.groups_list, "field 'groupsView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.join_private_group, "field 'joinPrivateGroupButton' and method 'askGroupCode'");
    target.joinPrivateGroupButton = Utils.castView(view, R.id.join_private_group, "field 'joinPrivateGroupButton'", Button.class);
    // Kept so unbind can remove the listener from this same view.
    view2131296500 = view;
    // The debouncing listener collapses rapid repeat taps so askGroupCode runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.askGroupCode();
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.groups_container, "field 'frameLayout'", FrameLayout.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_container_groups, "field 'swipeView'", SwipeRefreshLayout.class);
    // Only the click is bound here; this view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.fab_create_group, "method 'createGroup'");
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupsActivity target = this.target;
    // A second unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupsView = null;
    target.joinPrivateGroupButton = null;
    target.frameLayout = null;
    target.swipeView = null;

    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
