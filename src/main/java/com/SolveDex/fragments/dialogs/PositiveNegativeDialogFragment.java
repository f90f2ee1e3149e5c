/*
 * Shows an AlertDialog with a title, message, icon, and positive and negative buttons, and reports
 * which button was pressed. newInstance stores all texts and options in the arguments.
 * onCreateDialog reads them back and builds the dialog with this fragment as the click handler for
 * both buttons. The instance is retained so the listener set from outside survives recreation, and
 * show commits with state loss allowed.
 */
package com.SolveDex.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.SolveDex.listeners.PositiveNegativeDialogListener;

public class PositiveNegativeDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * While this is null, button presses call nothing, but the dialog still closes as AlertDialog
     * buttons do by default.
     */
    private PositiveNegativeDialogListener positiveNegativeDialogListener;

    /**
     * An iconResId of zero or below falls back to the system info icon. isMessageSpannable makes
     * the message parse as HTML.
     */
    public static PositiveNegativeDialogFragment newInstance(String title, String message,
                                                             String positiveButtonTitle, String negativeButtonTitle,
                                                             int iconResId, boolean isMessageSpannable) {
        PositiveNegativeDialogFragment positiveNegativeDialogFragment = new PositiveNegativeDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_dialog_title", title);
        args.putString("extra_dialog_message", message);
        args.putString("extra_dialog_positive_button_title", positiveButtonTitle);
        args.putString("extra_dialog_negative_button_title", negativeButtonTitle);
        args.putInt("extra_dialog_icon_resource_id", iconResId);
        args.putBoolean("extra_dialog_is_message_spannable", isMessageSpannable);
        positiveNegativeDialogFragment.setArguments(args);
        return positiveNegativeDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        String title = getArguments().getString("extra_dialog_title");
        String message = getArguments().getString("extra_dialog_message");
        String positiveButtonTitle =
                getArguments().getString("extra_dialog_positive_button_title");
        String negativeButtonTitle =
                getArguments().getString("extra_dialog_negative_button_title");
        // A missing key reads as 0, which also selects the default icon.
        int iconResId = getArguments().getInt("extra_dialog_icon_resource_id");
        boolean isMessageSpannable =
            getArguments().getBoolean("extra_dialog_is_message_spannable", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // For example, an iconResId of 0 gives ic_dialog_info, while a positive id is used as
        // given. In HTML mode, markup in the message becomes styled text; otherwise the string is
        // shown literally.
        return builder.setIcon(iconResId > 0 ? iconResId : android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setMessage(isMessageSpannable ? Html.fromHtml(message) : message)
                .setPositiveButton(positiveButtonTitle, this)
                .setNegativeButton(negativeButtonTitle, this)
                .create();
    }

    public void setPositiveNegativeDialogListener(PositiveNegativeDialogListener positiveNegativeDialogListener) {
        this.positiveNegativeDialogListener = positiveNegativeDialogListener;
    }

    @Override
    public int show(FragmentTransaction ft, String tag) {
        ft.add(this, tag);
        // Returns the commit identifier. Allowing state loss lets the dialog be shown after the
        // host saved its state, but then the transaction is not kept if that state is restored.
        return ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (positiveNegativeDialogListener != null) {
            // Only the positive and negative buttons are mapped; any other value, such as a
            // neutral button, calls nothing.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    positiveNegativeDialogListener.onPositiveButtonClick();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    positiveNegativeDialogListener.onNegativeButtonClick();
                    break;
            }
        }
    }
}
