/*
 * Lets the user choose which restriction kinds to apply from a multi-choice list, with the initial
 * checks taken from default SharedPreferences. onCreateDialog builds selectedItems, the set of
 * checked indices 0 to 2, from three boolean preferences. It keeps the set in step with each
 * checkbox click and hands it to the listener when the OK button is pressed. onStart runs after
 * the dialog exists and recolors its positive button. onActivityCreated asks for the soft keyboard
 * to be shown.
 */
package com.SolveDex.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.SolveDex.R;
import com.SolveDex.listeners.RestrictionsSelectListener;

import java.util.HashSet;
import java.util.Set;

public class RestrictionsDialogFragment extends BaseDialogFragment {
    /**
     * Listener notified with the selected restrictions.
     */
    private RestrictionsSelectListener restrictionsSelectListener;
    /**
     * Holds the checked row indices; the listener receives this same set object.
     */
    private Set<Integer> selectedItems;

    public static RestrictionsDialogFragment newInstance() {
        return new RestrictionsDialogFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is non-null here because onCreateDialog has already run.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast holds because onCreateDialog returns an androidx AlertDialog. The buttons are
        // looked up here because super.onStart has shown the dialog by now.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        // Get the buttons
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // This positive button is labelled cancel_text and has no listener, so it only closes the
        // dialog.
        positiveButton.setTextColor(Color.BLACK);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Where we track the selected items:
        selectedItems = new HashSet<>();
        // Starts with all three indices, then removes those whose preference is off.
        selectedItems.add(0); // Conditions
        selectedItems.add(1); // FBA
        selectedItems.add(2); // Slow moving ASINs

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean isConditionRestrictionEnabled = settings.getBoolean("conditionSpecificRestrictions", true);
        // When a preference has never been saved, FBA defaults to off and the other two default to
        // on.
        boolean isFbaRestrictionEnabled = settings.getBoolean("fbaSpecificRestrictions", false);
        boolean isSlowMovingAsinRestrictionEnabled = settings.getBoolean("slowMovingAsinSpecificRestrictions", true);

        // The order must match the string array dialog_checkbox_restrictions: 0 conditions, 1 FBA,
        // 2 slow moving ASINs. The same array gives the list its initial check states.
        boolean[] defaultCheckedRestrictions = new boolean[] {isConditionRestrictionEnabled, isFbaRestrictionEnabled, isSlowMovingAsinRestrictionEnabled};
        for (int i = 0; i < defaultCheckedRestrictions.length; i++) {
            // For example, with only fbaSpecificRestrictions false, index 1 is removed and the set
            // becomes {0, 2}. i is autoboxed here, so remove deletes that value.
            if (!defaultCheckedRestrictions[i]) selectedItems.remove(i);
        }

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.apply_restriction_on)
                .setMultiChoiceItems(R.array.dialog_checkbox_restrictions, defaultCheckedRestrictions, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                        // Keeps selectedItems equal to the checked rows; for example, unchecking
                        // row 2 from {0, 2} leaves {0}.
                        if (isChecked) {
                            // If the user checked the item, add it to the selected items
                            selectedItems.add(which);
                        } else if (selectedItems.contains(which)) {
                            // Else, if the item is already in the array, remove it
                            selectedItems.remove(which);
                        }
                    }
                })
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button labelled OK reports the selection; with a null listener the
                        // choice is dropped.
                        if (null != restrictionsSelectListener) {
                            restrictionsSelectListener.onRestrictionsSelected(selectedItems);
                        }
                    }
                })
                .setPositiveButton(R.string.cancel_text, null);
        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void setRestrictionsSelectListener(final RestrictionsSelectListener restrictionsSelectListener) {
        this.restrictionsSelectListener = restrictionsSelectListener;
    }
}
