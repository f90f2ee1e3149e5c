/*
 * Connects PrivacyPolicyDialogFragment's two TextView fields to views in an inflated layout for
 * ButterKnife and clears them again. The constructor looks each id up in the source view and
 * assigns it to the target. unbind nulls the same fields, and a second call throws
 * IllegalStateException.
 */
package com.SolveDex.fragments.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class PrivacyPolicyDialogFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyDialogFragment target;

  public PrivacyPolicyDialogFragment_ViewBinding(PrivacyPolicyDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view is
    // not a TextView.
    target.termsOfServiceTextView = Utils.findRequiredViewAsType(source, R.id.terms_of_service_text_view, "field 'termsOfServiceTextView'", TextView.class);
    target.privacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.privacy_policy_text_view, "field 'privacyPolicyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsOfServiceTextView = null;
    target.privacyPolicyTextView = null;
  }
}
