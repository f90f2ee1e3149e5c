/*
 * Connects SignUpActivity's annotated fields and click handlers to its inflated layout. The
 * constructor looks up each view by id, checks its type, and assigns it to the target's field. The
 * two buttons are wired to onSignUpClicked and onGoToSignInClicked through debouncing listeners,
 * and their views are kept here so that unbind can detach them later. unbind clears every field
 * and listener, and throws if it is called a second time.
 */
package com.SolveDex.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class SignUpActivity_ViewBinding implements Unbinder {
    private SignUpActivity target;
    private View signUpButtonView;
    private View goToSignInButtonView;

    public SignUpActivity_ViewBinding(SignUpActivity target, View view) {
        this.target = target;
        // Each lookup throws, naming the field in the given description, if the id is missing or
        // the view has the wrong type.
        target.mtfEmail = Utils.findRequiredViewAsType(view, R.id.tfEmail, "field 'mtfEmail'", EditText.class);
        target.mtfPassword = Utils.findRequiredViewAsType(view, R.id.tfPassword, "field 'mtfPassword'", EditText.class);
        target.mtfConfirmPassword = Utils.findRequiredViewAsType(view, R.id.tfConfirmPassword, "field 'mtfConfirmPassword'", EditText.class);
        target.privacyPolicyTestView = Utils.findRequiredViewAsType(view, R.id.privacy_policy_text_view, "field 'privacyPolicyTestView'", TextView.class);
        target.privacyPolicyCheckBox = Utils.findRequiredViewAsType(view, R.id.privacy_policy_check_box, "field 'privacyPolicyCheckBox'", CheckBox.class);
        target.signUpForNewslettersCheckBox = Utils.findRequiredViewAsType(view, R.id.sign_up_for_newsletters_check_box, "field 'signUpForNewslettersCheckBox'", CheckBox.class);
        // The sign-up button serves as both a field and a click target, so it is looked up once
        // and then cast for the field.
        View view2 = Utils.findRequiredView(view, R.id.sign_up_button, "field 'signUpButton' and method 'onSignUpClicked'");
        target.signUpButton = Utils.castView(view2, R.id.sign_up_button, "field 'signUpButton'", Button.class);
        this.signUpButtonView = view2;
        // The debouncing wrapper drops clicks that arrive close together, which adds to the
        // activity's own in-progress guard.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onSignUpClicked();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.go_to_sign_in_button, "method 'onGoToSignInClicked'");
        this.goToSignInButtonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onGoToSignInClicked();
            }
        });
    }

    public void unbind() {
        SignUpActivity target = this.target;
        // A null target means unbind has already run, so calling it again fails instead of
        // dereferencing cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mtfEmail = null;
        target.mtfPassword = null;
        target.mtfConfirmPassword = null;
        target.privacyPolicyTestView = null;
        target.privacyPolicyCheckBox = null;
        target.signUpForNewslettersCheckBox = null;
        target.signUpButton = null;
        // Removing the listeners stops a late click from calling into an activity whose fields are
        // now null.
        this.signUpButtonView.setOnClickListener(null);
        this.signUpButtonView = null;
        this.goToSignInButtonView.setOnClickListener(null);
        this.goToSignInButtonView = null;
    }
}
