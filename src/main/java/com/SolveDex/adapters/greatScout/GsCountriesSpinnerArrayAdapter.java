/*
 * Shows a list of country name strings in a spinner, inflating each row from a layout id chosen by
 * the caller. getView reuses recycled rows through a ViewHolder stored in the row tag and writes
 * the name into the row's android.R.id.text1 TextView. getItem and getCount read the list handed
 * to the constructor and treat a null list as empty.
 */
package com.SolveDex.adapters.greatScout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class GsCountriesSpinnerArrayAdapter extends ArrayAdapter<String> {

    private int layoutId;
    private LayoutInflater layoutInflater;
    private List<String> countriesList;

    /**
     * Being protected, the constructor is reachable only from a subclass or from this package. The
     * layout given must contain a TextView with id android.R.id.text1, or binding the holder
     * throws.
     */
    protected GsCountriesSpinnerArrayAdapter(Context context, int layoutId, LayoutInflater layoutInflater, List<String> countriesList) {
        super(context, layoutId);
        this.layoutId = layoutId;
        this.layoutInflater = layoutInflater;
        this.countriesList = countriesList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(layoutId, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        String countryName = getItem(position);
        if (countryName != null) {
            // A null name, from a position past the end, leaves a recycled row's previous text in
            // place.
            viewHolder.text1TextView.setText(countryName);
        }

        return convertView;
    }

    @Override
    public String getItem(int pos) {
        // Positions past the end, or a null list, yield null instead of throwing.
        return countriesList != null && pos < countriesList.size() ? countriesList.get(pos) : null;
    }

    @Override
    public int getCount() {
        return countriesList != null ? countriesList.size() : 0;
    }

    static class ViewHolder {
        @BindView(android.R.id.text1)        TextView text1TextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
