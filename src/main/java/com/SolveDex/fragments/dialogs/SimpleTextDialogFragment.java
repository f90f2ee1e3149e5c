package com.SolveDex.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.SolveDex.listeners.SimpleAlertInfoDialogListener;

/**
 * A notice the user has to acknowledge: just the text and an OK button, with no title or icon. A
 * tap outside does not close it; the button or back does, and both are reported to the listener.
 */
public class SimpleTextDialogFragment extends BaseDialogFragment {

    private SimpleAlertInfoDialogListener simpleAlertInfoDialogListener;

    /**
     * The text travels in the arguments, so it survives fragment recreation.
     */
    public static SimpleTextDialogFragment newInstance(String text) {
        SimpleTextDialogFragment simpleTextDialogFragment = new SimpleTextDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_dialog_text", text);
        simpleTextDialogFragment.setArguments(args);
        return simpleTextDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Retained across configuration changes so the listener set by the caller survives
        // rotation.
        setRetainInstance(true);
        String text = getArguments().getString("extra_dialog_text");

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(text)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        notifyDialogDismissed();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * This is a plain field, not kept in arguments. The retained instance keeps it across
     * rotation.
     */
    public void setSimpleAlertInfoDialogListener(SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        this.simpleAlertInfoDialogListener = simpleAlertInfoDialogListener;
    }

    /**
     * Back. A dismissal by the system, e.g. on rotation, is not reported.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyDialogDismissed();
    }

    /**
     * Adds this dialog to the transaction and commits it, allowing state loss.
     * @param fragmentTransaction the transaction to add this dialog to
     * @param tag of the Fragment
     * @return the identifier of the committed transaction
     */
    @Override
    public int show(final FragmentTransaction fragmentTransaction, final String tag) {
        fragmentTransaction.add(this, tag);
        // This may run after the host has saved its state. The dialog can then be absent after a
        // restore.
        return fragmentTransaction.commitAllowingStateLoss();
    }

    private void notifyDialogDismissed() {
        if (simpleAlertInfoDialogListener != null) {
            simpleAlertInfoDialogListener.onDialogDismissed();
        }
    }
}
