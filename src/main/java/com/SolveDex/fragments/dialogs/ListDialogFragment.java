/*
 * Shows a titled list of strings in an AlertDialog, with an optional positive button, and forwards
 * taps to listeners set from outside. newInstance packs the title, button text and items into the
 * arguments, and onCreateDialog reads them back. The instance is retained across configuration
 * changes, so the listeners set on it stay in place. show commits with state loss allowed, so it
 * can be called after the host has saved its state.
 */
package com.SolveDex.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.SolveDex.listeners.ListDialogButtonListener;
import com.SolveDex.listeners.ListDialogListener;

public class ListDialogFragment extends DialogFragment {
    /**
     * Receives the position of the tapped item; taps are ignored while it is null.
     */
    private ListDialogListener listDialogListener;
    /**
     * Must be set before the dialog is created, or no positive button is added at all.
     */
    private ListDialogButtonListener listDialogButtonListener;

    public static ListDialogFragment newInstance(String dialogTitle, String dialogButtonMessage,
                                                 String[] listItems) {
        ListDialogFragment listDialogFragment = new ListDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray("extra_list_dialog_items", listItems);
        args.putString("extra_dialog_title", dialogTitle);
        args.putString("extra_dialog_button_message", dialogButtonMessage);
        listDialogFragment.setArguments(args);
        return listDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Retaining the instance keeps the listener fields, which the arguments do not hold, when
        // the host is recreated.
        setRetainInstance(true);
        // getArguments is expected to be non-null, as newInstance sets it.
        String dialogTitle = getArguments().getString("extra_dialog_title");
        String[] items = getArguments().getStringArray("extra_list_dialog_items");
        String dialogButtonMessage =
                getArguments().getString("extra_dialog_button_message");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Tapping an item passes its position; for example, 2 for the third string.
        builder.setTitle(dialogTitle).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listDialogListener != null) {
                    listDialogListener.onListDialogItemClick(which);
                }
            }
        });
        // The button appears only when both a button text and a listener exist. A null text or an
        // unset listener leaves just the list.
        if (dialogButtonMessage != null && listDialogButtonListener != null) {
            builder.setPositiveButton(dialogButtonMessage, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Checked again because the listener can be replaced with null after the
                    // dialog was built.
                    if (listDialogButtonListener != null) {
                        listDialogButtonListener.onListButtonClick();
                    }
                }
            });
        }
        final AlertDialog alertDialog = builder.create();
        // The button is looked up when the dialog is shown, because AlertDialog buttons do not
        // exist before then.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
               Button dialogButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // The positive button only exists when a button message and listener were given
                if (dialogButton != null) {
                    // Lets long button text wrap over three to five lines.
                    dialogButton.setMaxLines(5);
                    dialogButton.setMinLines(3);
                }
            }
        });
        return alertDialog;
    }

    public void setListDialogListener(ListDialogListener listDialogListener) {
        this.listDialogListener = listDialogListener;
    }

    public void setListDialogButtonListener(ListDialogButtonListener listDialogButtonListener) {
        this.listDialogButtonListener = listDialogButtonListener;
    }

    @Override
    public int show(FragmentTransaction ft, String tag) {
        ft.add(this, tag);
        // Returns the transaction's commit identifier.
        return ft.commitAllowingStateLoss();
    }
}
