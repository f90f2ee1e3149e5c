package com.SolveDex.fragments;

import android.os.Bundle;

import com.SolveDex.main.BaseActivity;

/**
 * Base for fragments injected through BaseActivity; it has nothing to refresh on onUpdateUi.
 */
public class BasePbFragment extends BaseFragment {

    // Wait for the activity to be created before injecting
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).inject(BasePbFragment.this);
        // Enables this fragment's own options menu.
        setHasOptionsMenu(true);

        // Consume the clicks to prevent views behind the Fragment to be touched
        if (getView() != null) {
            getView().setClickable(true);
        }
    }

    @Override
    public void onUpdateUi() {

    }

}
