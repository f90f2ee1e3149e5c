/*
 * Shows a non-cancelable dialog with terms-of-service and privacy-policy text and Accept and
 * Decline buttons. onCreateDialog inflates the layout with the injected LayoutInflater, binds the
 * two TextViews through ButterKnife, renders the HTML string resources with tappable links, and
 * builds an AlertDialog. Either button stores the user's choice through UserUtil, tells the
 * listener if one was set through setPrivacyPolicyTermsOfServiceListener, and then dismisses.
 * layoutInflater must be injected before onCreateDialog runs. show commits with state loss
 * allowed, so it does not throw when the host's state is already saved.
 */
package com.SolveDex.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.listeners.PrivacyPolicyTermsOfServiceListener;
import com.SolveDex.util.UserUtil;

import javax.inject.Inject;

public class PrivacyPolicyDialogFragment extends BaseDialogFragment {
    /**
     * Stays null unless the setter is called; the button handlers then only save the choice and
     * dismiss.
     */
    private PrivacyPolicyTermsOfServiceListener privacyPolicyTermsOfServiceListener;

    // Get Views
    @BindView(R.id.terms_of_service_text_view) TextView termsOfServiceTextView;
    @BindView(R.id.privacy_policy_text_view) TextView privacyPolicyTextView;

    // Injections
    @Inject LayoutInflater layoutInflater;

    public static PrivacyPolicyDialogFragment newInstance() {
        return new PrivacyPolicyDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Inflated with a null parent because AlertDialog supplies the container through setView.
        View dialogView = layoutInflater.inflate(R.layout.dialog_privacy_policy, null);
        // Must come before the TextViews are used below, since they stay null until ButterKnife
        // fills them from dialogView.
        ButterKnife.bind(this, dialogView);

        // Html.fromHtml turns the markup in the string resources into styled text, including link
        // spans.
        termsOfServiceTextView.setText(Html.fromHtml(getString(R.string.privacy_policy_terms_of_service)));
        privacyPolicyTextView.setText(Html.fromHtml(getString(R.string.privacy_policy_privacy_policy)));
        // Without LinkMovementMethod the link spans would be drawn but would not respond to taps.
        termsOfServiceTextView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Stop AlertDialog to disappear when touched outside of the view
        setCancelable(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setPositiveButton(getString(R.string.accept_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        // The order is to save the choice, then notify the listener, then close
                        // the dialog.
                        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);

                        if (null != privacyPolicyTermsOfServiceListener) {
                            privacyPolicyTermsOfServiceListener.onPrivacyPolicyTermsOfServiceAccepted();
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.decline_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        // Decline stores false through the same call, so the saved value reflects
                        // whichever button was pressed last.
                        UserUtil.setUserAcceptedOrNotPrivacyPolicy(false);
                        if (null != privacyPolicyTermsOfServiceListener) {
                            privacyPolicyTermsOfServiceListener.onPrivacyPolicyTermsOfServiceDeclined();
                        }
                        dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * The listener is held only in this field, so it must be set on each instance that should
     * report the choice.
     */
    public void setPrivacyPolicyTermsOfServiceListener(final PrivacyPolicyTermsOfServiceListener privacyPolicyTermsOfServiceListener) {
        this.privacyPolicyTermsOfServiceListener = privacyPolicyTermsOfServiceListener;
    }

    /**
     * Adds this dialog to the transaction and commits it, allowing state loss.
     *
     * @param fragmentTransaction the transaction to add this dialog to
     * @param tag                 of the Fragment
     * @return the identifier of the committed transaction
     */
    @Override
    public int show(final FragmentTransaction fragmentTransaction, final String tag) {
        fragmentTransaction.add(this, tag);
        return fragmentTransaction.commitAllowingStateLoss();
    }
}
