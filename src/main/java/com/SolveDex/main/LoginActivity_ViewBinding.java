/*
 * Binds the login layout's views and click handlers to a LoginActivity. The constructor looks up
 * each required view by id and stores it in an activity field or, for buttons, attaches a
 * debouncing listener that calls the matching activity method. It also keeps each button view so
 * unbind can detach the listeners and clear the references. unbind may be called only once.
 */
package com.SolveDex.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View goToSignUpView;
    private View loginView;
    private View facebookLoginView;
    private View forgotPasswordView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The string argument names the field in the error raised when the layout lacks this id.
        target.mtfEmail = Utils.findRequiredViewAsType(source, R.id.tfEmail, "field 'mtfEmail'", EditText.class);
        target.mtfPassword = Utils.findRequiredViewAsType(source, R.id.tfPassword, "field 'mtfPassword'", EditText.class);
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.lblVersion, "field 'versionTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.go_to_sign_up_button, "method 'onGoToSignUpClicked'");
        goToSignUpView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap from
        // running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoToSignUpClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginClicked'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.facebook_login_button, "method 'onFacebookLoginClicked'");
        facebookLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFacebookLoginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.forgot_password_button, "method 'onForgotPasswordClicked'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgotPasswordClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind call throws because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mtfEmail = null;
        target.mtfPassword = null;
        target.versionTextView = null;

        // Removing the listeners stops the retained views from calling back into the activity
        // after unbinding.
        goToSignUpView.setOnClickListener(null);
        goToSignUpView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        facebookLoginView.setOnClickListener(null);
        facebookLoginView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
    }
}
