/*
 * Shows a list of strings in a spinner, one per row, using a layout chosen by the caller that must
 * hold a TextView with the platform text1 id. setCategoriesList swaps the data and triggers a
 * redraw. getCount and getItem read only that list, so the adapter is empty until
 * setCategoriesList is called.
 */
package com.SolveDex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ConditionsSpinnerArrayAdapter extends ArrayAdapter<String> {

    private List<String> categoriesList;

    private LayoutInflater layoutInflater;
    private int layoutId;

    public ConditionsSpinnerArrayAdapter(Context context, int layoutId, LayoutInflater layoutInflater) {
        super(context, layoutId);

        this.layoutId = layoutId;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating against parent without attaching gives the row its layout params, while
            // adding the view is left to the spinner.
            convertView = layoutInflater.inflate(layoutId, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        String category = getItem(position);
        if (category != null) {
            viewHolder.text1TextView.setText(category);
        }

        return convertView;
    }

    public void setCategoriesList(List<String> categoriesList) {
        this.categoriesList = categoriesList;
        notifyDataSetChanged();
    }

    @Override
    public String getItem(int position) {
        // Null for an unset list or a position past its end; getView then leaves the row text as
        // it was.
        return categoriesList != null && position < categoriesList.size() ?
                categoriesList.get(position) : null;
    }

    @Override
    public int getCount() {
        return categoriesList != null ? categoriesList.size() : 0;
    }

    static class ViewHolder {
        @BindView(android.R.id.text1) TextView text1TextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
