/*
 * Looks up a group row's join button and share icon in the given view and assigns them to a
 * holder's fields; each lookup fails if its view is missing or has the wrong type. unbind clears
 * those fields and the stored holder and can run only once, because a second call throws
 * IllegalStateException.
 */
package com.obdetor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetor.R;

public class GroupRecyclerAdapter$BindingHolder_ViewBinding implements Unbinder {
  private GroupRecyclerAdapter.BindingHolder target;

  @UiThread
  public GroupRecyclerAdapter$BindingHolder_ViewBinding(GroupRecyclerAdapter.BindingHolder target,
      View source) {
    this.target = target;

    target.joinGroup = Utils.findRequiredViewAsType(source, R.id.join_group, "field 'joinGroup'", Button.class);
    target.shareGroup = Utils.findRequiredViewAsType(source, R.id.share_group, "field 'shareGroup'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRecyclerAdapter.BindingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinGroup = null;
    target.shareGroup = null;
  }
}
