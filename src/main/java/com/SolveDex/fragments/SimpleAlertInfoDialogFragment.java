package com.SolveDex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.SolveDex.listeners.SimpleAlertInfoDialogListener;

/**
 * One-button alert: an optional icon and title, a message and an OK button. It extends
 * DialogFragment directly, so it has no injected members. The listener hears every way the dialog
 * is closed by the user: the button, back, or a tap outside when that is allowed.
 */
public class SimpleAlertInfoDialogFragment extends DialogFragment {

    private SimpleAlertInfoDialogListener simpleAlertInfoDialogListener;

    /**
     * Same as the other newInstance with the default OK button text.
     */
    public static SimpleAlertInfoDialogFragment newInstance(String title, String message, int iconResId, boolean canceledOnTouchOutside) {
        return newInstance(title, message, iconResId, null, canceledOnTouchOutside);
    }

    /**
     * @param iconResId a drawable id; 0 or less (FragmentHelper passes -1) shows no icon
     * @param buttonText null or empty uses android.R.string.ok
     * @param canceledOnTouchOutside whether a tap outside the dialog closes it
     */
    public static SimpleAlertInfoDialogFragment newInstance(String title, String message, int iconResId, String buttonText, boolean canceledOnTouchOutside) {
        SimpleAlertInfoDialogFragment simpleAlertInfoDialogFragment = new SimpleAlertInfoDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_dialog_title", title);
        args.putString("extra_dialog_message", message);
        args.putInt("extra_dialog_icon_resource_id", iconResId);
        args.putString("extra_dialog_button_text", buttonText);
        args.putBoolean("extra_dialog_canceled_on_touch_outside", canceledOnTouchOutside);
        simpleAlertInfoDialogFragment.setArguments(args);
        return simpleAlertInfoDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Retained across configuration changes so the listener set by the caller survives
        // rotation.
        setRetainInstance(true);
        String title = getArguments().getString("extra_dialog_title");
        String message = getArguments().getString("extra_dialog_message");
        int iconResId = getArguments().getInt("extra_dialog_icon_resource_id", -1);
        String buttonText = getArguments().getString("extra_dialog_button_text");
        boolean canceledOnTouchOutside = getArguments().getBoolean("extra_dialog_canceled_on_touch_outside", false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(buttonText) ? getString(android.R.string.ok) : buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        notifyDialogDismissed();
                    }
                });
        // An empty title leaves the title area out, unless an icon needs it.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        } else if (iconResId > 0) {
            builder.setTitle(" ");
        }
        if (iconResId > 0) {
            builder.setIcon(iconResId);
        }

        AlertDialog dialog = builder.create();
        // Back always closes the dialog; a tap outside only when the caller allows it.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public void setSimpleAlertInfoDialogListener(SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        this.simpleAlertInfoDialogListener = simpleAlertInfoDialogListener;
    }

    /**
     * Back or a tap outside. A dismissal by the system, e.g. on rotation, is not reported.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyDialogDismissed();
    }

    @Override
    public int show(FragmentTransaction ft, String tag) {
        ft.add(this, tag);
        // Lets the dialog be shown after the activity has saved its state. The transaction can
        // then be lost on restore.
        return ft.commitAllowingStateLoss();
    }

    private void notifyDialogDismissed() {
        if (simpleAlertInfoDialogListener != null) {
            simpleAlertInfoDialogListener.onDialogDismissed();
        }
    }
}
