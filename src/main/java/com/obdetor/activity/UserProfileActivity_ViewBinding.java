/*
 * Binds UserProfileActivity's view fields by id and routes clicks from the document upload button
 * and the profile update button to the activity. unbind clears all of it, listeners included.
 */
package com.obdetor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  private View uploadPanDocumentView;

  private View profileUpdateButtonView;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // With no root given, every lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout, and the typed lookups also
    // throw when the view has the wrong class, so binding fails at once instead of leaving a null
    // field.
    target.loadingPanel = Utils.findRequiredView(source, R.id.loadingPanel, "field 'loadingPanel'");
    target.userProfileContainer = Utils.findRequiredView(source, R.id.user_profile_container, "field 'userProfileContainer'");
    target.emailField = Utils.findRequiredViewAsType(source, R.id.email_value, "field 'emailField'", EditText.class);
    target.mobileField = Utils.findRequiredViewAsType(source, R.id.mobile_value, "field 'mobileField'", EditText.class);
    target.mobileFieldNotes = Utils.findRequiredViewAsType(source, R.id.mobile_field_notes, "field 'mobileFieldNotes'", TextView.class);
    target.verificationNotes = Utils.findRequiredViewAsType(source, R.id.verification_notes, "field 'verificationNotes'", TextView.class);
    target.bankAddressField = Utils.findRequiredViewAsType(source, R.id.bank_address_value, "field 'bankAddressField'", EditText.class);
    target.bankBranchCodeField = Utils.findRequiredViewAsType(source, R.id.bank_branch_code_value, "field 'bankBranchCodeField'", EditText.class);
    target.panField = Utils.findRequiredViewAsType(source, R.id.pan_value, "field 'panField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.upload_pan_document, "field 'uploadPanDocument' and method 'uploadPanDocument'");
    target.uploadPanDocument = Utils.castView(view, R.id.upload_pan_document, "field 'uploadPanDocument'", Button.class);
    // Stored so that unbind can detach this listener later.
    uploadPanDocumentView = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one, so a
    // double tap opens the cropper only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadPanDocument(p0);
      }
    });
    target.panCopyLabel = Utils.findRequiredViewAsType(source, R.id.pan_copy_label, "field 'panCopyLabel'", TextView.class);
    // This button has no field in the activity, only a click handler, so this class alone keeps
    // the view, for unbind.
    view = Utils.findRequiredView(source, R.id.profile_update_button, "method 'saveProfile'");
    profileUpdateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // saveProfile takes no argument, so the clicked view is dropped here.
        target.saveProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingPanel = null;
    target.userProfileContainer = null;
    target.emailField = null;
    target.mobileField = null;
    target.mobileFieldNotes = null;
    target.verificationNotes = null;
    target.bankAddressField = null;
    target.bankBranchCodeField = null;
    target.panField = null;
    target.uploadPanDocument = null;
    target.panCopyLabel = null;

    // The listeners are removed too, because each one holds target and the views would otherwise
    // keep calling into the activity.
    uploadPanDocumentView.setOnClickListener(null);
    uploadPanDocumentView = null;
    profileUpdateButtonView.setOnClickListener(null);
    profileUpdateButtonView = null;
  }
}
