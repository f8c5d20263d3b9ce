/*
 * Connects ReferralActivity's views to its fields and click methods. The constructor looks up each
 * required view by id, casts it into the matching field, and attaches a debounced click listener
 * that calls copyUrlToClipboard or inviteFriends. The two view fields keep the clickable views so
 * that unbind can remove those listeners. unbind then clears the activity's fields and may run
 * only once.
 */
package com.obdetor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;

public class ReferralActivity_ViewBinding implements Unbinder {
  private ReferralActivity target;

  private View view2131296381;

  private View view2131296491;

  @UiThread
  public ReferralActivity_ViewBinding(ReferralActivity target) {
    // Without a source view, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferralActivity_ViewBinding(final ReferralActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView variants fail when the id is missing, and the string names the field that
    // would go unbound.
    target.referralUrl = Utils.findRequiredViewAsType(source, R.id.referral_url, "field 'referralUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.copy_to_clipboard, "field 'copyToClipboard' and method 'copyUrlToClipboard'");
    target.copyToClipboard = Utils.castView(view, R.id.copy_to_clipboard, "field 'copyToClipboard'", Button.class);
    view2131296381 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyUrlToClipboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends, "field 'inviteFriends' and method 'inviteFriends'");
    target.inviteFriends = Utils.castView(view, R.id.invite_friends, "field 'inviteFriends'", Button.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriends();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referralUrl = null;
    target.copyToClipboard = null;
    target.inviteFriends = null;

    // Listeners are removed so the views no longer point back at the activity after unbinding.
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
  }
}
