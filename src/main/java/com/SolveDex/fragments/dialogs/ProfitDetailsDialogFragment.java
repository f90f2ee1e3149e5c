/*
 * Explains how a profit figure was calculated, showing one of two breakdowns from the
 * ProfitCalculationResult held by the injected ProfitCalculationInstance. newInstance records in
 * the arguments whether the FBA case applies. onCreateDialog inflates and binds the layout, fills
 * both TextViews, and wires the checkbox so that checked shows profitDetail and unchecked shows
 * profitDetailMfn. Exactly one of the two is visible after setup. show commits the transaction
 * allowing state loss.
 */
package com.SolveDex.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.models.ProfitCalculationResult;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.data.GsBuyCostPrefs;
import com.SolveDex.util.instances.ProfitCalculationInstance;

import javax.inject.Inject;

public class ProfitDetailsDialogFragment extends BaseDialogFragment {
    @Inject LayoutInflater layoutInflater;
    @Inject ProfitCalculationInstance profitCalculationInstance;
    @Inject @GsBuyCostPrefs FloatPreference gsBuyCostPrefs;

    // Get Views
    @BindView(R.id.toggle_fba) CheckBox toggleFbaCheckBox;
    @BindView(R.id.profit_detail) TextView profitDetailTextView;
    @BindView(R.id.profit_detail_mfn) TextView profitDetailMfnTextView;

    public static ProfitDetailsDialogFragment newInstance(final boolean isFba) {
        ProfitDetailsDialogFragment profitDetailsDialogFragment = new ProfitDetailsDialogFragment();
        Bundle extras = new Bundle();
        // The key must match the one read in onCreateDialog.
        extras.putBoolean("extra_is_fba", isFba);
        profitDetailsDialogFragment.setArguments(extras);
        return profitDetailsDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        View dialogView = layoutInflater.inflate(R.layout.dialog_profit_details, null);
        ButterKnife.bind(this, dialogView);
        // When this is null, both TextViews keep the text the layout gives them.
        ProfitCalculationResult result = profitCalculationInstance.getProfitCalculationResult();
        // Defaults to false, meaning the MFN view shows first, when the argument is absent.
        boolean isFba = getArguments().getBoolean("extra_is_fba", false);

        if (null != result) {
            String profitDetail = result.getProfitDetail();
            String profitDetailMfn = result.getProfitDetailMfn();

            profitDetailTextView.setText(profitDetail);
            profitDetailMfnTextView.setText(profitDetailMfn);
        }

        // Attached before setChecked below, so checking the box for the FBA case also runs this
        // listener and switches visibility.
        toggleFbaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    profitDetailMfnTextView.setVisibility(View.GONE);
                    profitDetailTextView.setVisibility(View.VISIBLE);
                } else {
                    profitDetailMfnTextView.setVisibility(View.VISIBLE);
                    profitDetailTextView.setVisibility(View.GONE);
                }
            }
        });

        // For FBA, setChecked(true) fires the listener, which shows profitDetail and hides the MFN
        // text. Otherwise visibility is set directly here rather than relying on a checkbox change
        // event.
        if (isFba) {
            toggleFbaCheckBox.setChecked(true);
        } else {
            profitDetailMfnTextView.setVisibility(View.VISIBLE);
            profitDetailTextView.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_action_information)
                .setTitle(getString(R.string.how_was_profit_calculated))
                .setView(dialogView)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                    }
                });
        return builder.create();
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
        return fragmentTransaction.commitAllowingStateLoss();
    }
}
