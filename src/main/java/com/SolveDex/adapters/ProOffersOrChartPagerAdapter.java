/*
 * Pages three ProOffersOrChartFragment instances, titled OBJECT 0 to OBJECT 2, and tells each one
 * its page index through the extra_page argument.
 */
package com.SolveDex.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.SolveDex.fragments.base.ProOffersOrChartFragment;

public class ProOffersOrChartPagerAdapter extends FragmentStatePagerAdapter {

    public ProOffersOrChartPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // initialize a new current fragment
        Fragment fragment = ProOffersOrChartFragment.newInstance();

        Bundle bundle = new Bundle();
        // Passing the position under extra_page is the only thing that tells the three otherwise
        // identical fragments apart.
        bundle.putInt("extra_page", position);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "OBJECT " + position;
    }

    @Override
    public int getCount() {
        // Fixed at three pages, so only positions 0 to 2 reach getItem.
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE; // refresh all fragments when data set changed
    }
}
