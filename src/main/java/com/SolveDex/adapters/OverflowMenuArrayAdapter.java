/*
 * Builds the rows of an overflow menu from PbMenuItem objects, each showing a title with an icon
 * on its left, and forwards a tap on the whole row to a MenuItemListener. setPbMenuItemsList
 * supplies the items and redraws, and getCount and getItem read only that list. getView reuses
 * recycled rows through the tagged ViewHolder.
 */
package com.SolveDex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.listeners.MenuItemListener;
import com.SolveDex.models.PbMenuItem;

import java.util.List;

public class OverflowMenuArrayAdapter extends ArrayAdapter<PbMenuItem> {

    private List<PbMenuItem> pbMenuItemsList;
    private LayoutInflater layoutInflater;
    private MenuItemListener menuItemListener;

    public OverflowMenuArrayAdapter(Context context, LayoutInflater layoutInflater, MenuItemListener menuItemListener) {
        super(context, R.layout.item_overflow_menu);

        this.layoutInflater = layoutInflater;
        this.menuItemListener = menuItemListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.item_overflow_menu, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        PbMenuItem pbMenuItem = getItem(position);
        if (pbMenuItem != null) {
            viewHolder.menuItemTitleTextView.setText(pbMenuItem.getTitle());
            // The drawable id goes in the left slot, and the zeros leave top, right and bottom
            // empty. The drawable keeps its intrinsic size, and an id of 0 shows no icon.
            viewHolder.menuItemTitleTextView.setCompoundDrawablesWithIntrinsicBounds(
                    pbMenuItem.getDrawableResourceId(), 0, 0, 0);
            // The listener is set on the wrapper so the full row can be tapped, and it is replaced
            // on each bind so a reused row reports its current item.
            viewHolder.menuItemWrapper.setOnClickListener(new OnMenuItemClickListener(pbMenuItem));
        }

        return convertView;
    }

    public void setPbMenuItemsList(List<PbMenuItem> pbMenuItemsList) {
        this.pbMenuItemsList = pbMenuItemsList;
        notifyDataSetChanged();
    }

    @Override
    public PbMenuItem getItem(int position) {
        return pbMenuItemsList != null && position < pbMenuItemsList.size() ?
                pbMenuItemsList.get(position) : null;
    }

    @Override
    public int getCount() {
        return pbMenuItemsList != null ? pbMenuItemsList.size() : 0;
    }

    static class ViewHolder {
        @BindView(R.id.menu_item_wrapper) RelativeLayout menuItemWrapper;
        @BindView(R.id.menu_item_title) TextView menuItemTitleTextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class OnMenuItemClickListener implements View.OnClickListener {

        private PbMenuItem pbMenuItem;

        public OnMenuItemClickListener(PbMenuItem pbMenuItem) {
            this.pbMenuItem = pbMenuItem;
        }

        @Override
        public void onClick(View view) {
            // menuItemListener belongs to the adapter and is read when the tap happens; when it is
            // null the tap is ignored.
            if (menuItemListener != null) {
                menuItemListener.onMenuItemClicked(pbMenuItem);
            }
        }
    }
}
