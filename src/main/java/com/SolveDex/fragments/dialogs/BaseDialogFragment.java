/*
 * Base dialog fragment that injects dependencies through the host activity in onCreate and offers
 * helpers for a themed inflater, a condition spinner adapter and closing the keyboard. Subclasses
 * read injected fields only after onCreate, and they call initSpinnerAdapter before attaching
 * conditionsSpinnerArrayAdapter to a spinner.
 */
package com.SolveDex.fragments.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.SolveDex.R;
import com.SolveDex.adapters.ConditionsSpinnerArrayAdapter;
import com.SolveDex.main.BaseActivity;
import com.SolveDex.util.AmazonUtil;

public class BaseDialogFragment extends DialogFragment {

	protected ConditionsSpinnerArrayAdapter conditionsSpinnerArrayAdapter;

	public BaseDialogFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a BaseActivity. With no activity attached, injection is skipped and
		// injected fields stay null.
		if (getActivity() != null) {
			((BaseActivity)getActivity()).inject(this);
		}
		setCancelable(true);

	}

	/**
	 * Returns a copy of the given inflater whose context applies AppTheme_Dialog.
	 */
	protected LayoutInflater getLocalLayoutInflater(LayoutInflater layoutInflater) {
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme_Dialog);
		return layoutInflater.cloneInContext(contextThemeWrapper);
	}

	protected void initSpinnerAdapter(LayoutInflater layoutInflater) {
		conditionsSpinnerArrayAdapter = new ConditionsSpinnerArrayAdapter(getActivity(), R.layout.spinner_condition_item, layoutInflater);
		conditionsSpinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_condition_dropdown_item);
		// The adapter's items are AmazonUtil's condition values for the current activity.
		conditionsSpinnerArrayAdapter.setCategoriesList(AmazonUtil.getConditionsValuesList(getActivity()));
	}

	protected void closeKeyboard() {
		if (getActivity() != null) {
			((BaseActivity)getActivity()).closeKeyboard();
		}
	}
}
