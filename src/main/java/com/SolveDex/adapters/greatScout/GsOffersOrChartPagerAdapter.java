/*
 * Supplies three pager pages with titles "OBJECT 0" to "OBJECT 2". Each page is a new
 * GsOffersOrChartFragment that receives its page index under the "extra_page" argument.
 */
package com.SolveDex.adapters.greatScout;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.SolveDex.fragments.base.GsOffersOrChartFragment;

public class GsOffersOrChartPagerAdapter extends FragmentPagerAdapter {

    public GsOffersOrChartPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

    }

    @Override
    public Fragment getItem(int position) {

        // A fresh fragment is built each time the pager asks for a page. Its arguments bundle is
        // set before the fragment is returned, so the bundle is already in place when the fragment
        // is attached.
        Fragment offersOrChartFragment = GsOffersOrChartFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_page", position);
        offersOrChartFragment.setArguments(bundle);

        return offersOrChartFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return "OBJECT " + position;
    }

    @Override
    public int getCount() {

        // The count is fixed at three, so getItem and getPageTitle are asked only for positions 0
        // to 2.
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager recreate its pages on every data set change
        return POSITION_NONE;
    }
}
