/*
 * Lists saved history entries under date headings. Each row shows a title built from the entry's
 * fields and a delete icon whose taps go to a HistoryItemListener. setProductsList replaces the
 * backing list and redraws, and getCount and getItem read only that list. getView compares each
 * entry's date with the entry before it to decide whether the heading shows, so entries with the
 * same date share one heading only when they are adjacent.
 */
package com.SolveDex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.listeners.HistoryItemListener;
import com.SolveDex.models.history.PbHistory;

import java.util.List;

public class HistoryArrayAdapter extends ArrayAdapter<PbHistory> {

    private List<PbHistory> productsList;
    private LayoutInflater layoutInflater;
    /**
     * Kept to resolve the barcode_format string when an entry has an empty title.
     */
    private Context context;
    private HistoryItemListener historyItemListener;

    public HistoryArrayAdapter(Context context, LayoutInflater layoutInflater, HistoryItemListener historyItemListener) {
        super(context, R.layout.item_history);

        this.context = context;
        this.layoutInflater = layoutInflater;
        this.historyItemListener = historyItemListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.item_history, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        PbHistory pbHistory = getItem(position);
        if (pbHistory != null) {
            // Dates A, A, B give a heading on rows 0 and 2 only, and row 0 always shows one.
            // Visibility is set on both branches because a recycled row may carry the other state.
            if (position != 0 && getItem(position - 1).getDate().equals(pbHistory.getDate())) {
                viewHolder.historyDateTextView.setVisibility(View.GONE);
            } else {
                viewHolder.historyDateTextView.setText(pbHistory.getDate());
                viewHolder.historyDateTextView.setVisibility(View.VISIBLE);
            }

            // A NullPointerException here, such as from a null title, is logged and the title is
            // cleared, and the delete listener below is still set.
            try {
                // A non-empty title gets each non-null extra appended after a space, so title
                // "Milk" with extras "1L" and "Bio" reads "Milk 1L Bio". An empty title falls back
                // to the formatted barcode.
                if (!pbHistory.getTitle().equals("")) {
                    viewHolder.historyTitleTextView.setText(pbHistory.getTitle());
                    if (pbHistory.getExtra1() != null) {
                        viewHolder.historyTitleTextView.setText(
                                viewHolder.historyTitleTextView.getText().toString() + " " + pbHistory.getExtra1());
                    }
                    if (pbHistory.getExtra2() != null) {
                        viewHolder.historyTitleTextView.setText(
                                viewHolder.historyTitleTextView.getText().toString() + " " + pbHistory.getExtra2());
                    }
                } else {
                    viewHolder.historyTitleTextView.setText(context.getString(R.string.barcode_format, pbHistory.getBarcode()));
                }
            } catch (NullPointerException exception) {
                exception.printStackTrace();
                viewHolder.historyTitleTextView.setText("");
            }

            // Replaced on every bind so a recycled row deletes the entry it now shows. The
            // listener field is read at tap time, so a null listener makes taps do nothing.
            viewHolder.deleteImageView.setOnClickListener(new OnHistoryItemDeleteClickListener(pbHistory));
        }

        return convertView;
    }

    public void setProductsList(List<PbHistory> productsList) {
        this.productsList = productsList;
        notifyDataSetChanged();
    }

    @Override
    public PbHistory getItem(int position) {
        // Null for an unset list or a position past its end, in which case getView leaves the row
        // unchanged.
        return productsList != null && position < productsList.size() ?
                productsList.get(position) : null;
    }

    @Override
    public int getCount() {
        return productsList != null ? productsList.size() : 0;
    }

    static class ViewHolder {
        @BindView(R.id.history_date) TextView historyDateTextView;
        @BindView(R.id.history_title) TextView historyTitleTextView;
        @BindView(R.id.delete_button) ImageView deleteImageView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class OnHistoryItemDeleteClickListener implements View.OnClickListener {

        private PbHistory pbHistory;

        public OnHistoryItemDeleteClickListener(PbHistory pbHistory) {
            this.pbHistory = pbHistory;
        }

        @Override
        public void onClick(View view) {
            if (historyItemListener != null) {
                historyItemListener.onHistoryItemDeleteClick(pbHistory);
            }
        }
    }
}
