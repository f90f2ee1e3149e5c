/*
 * Shows a title-less dialog holding a list of menu items and passes the chosen item to an outside
 * listener. newInstance puts the items data in the arguments. onCreateDialog inflates the list
 * layout, binds it, and gives it an adapter filled from that data. The adapter calls back into
 * this fragment as its MenuItemListener, and onMenuItemClicked forwards the item and closes the
 * dialog.
 */
package com.SolveDex.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.adapters.OverflowMenuArrayAdapter;
import com.SolveDex.listeners.MenuItemListener;
import com.SolveDex.listeners.MenuListener;
import com.SolveDex.models.PbMenuItem;
import com.SolveDex.models.PbMenuItemsData;

import javax.inject.Inject;

public class MenuDialogFragment extends BaseDialogFragment implements MenuItemListener {

  @BindView(R.id.menu_list_view) ListView menuListView;
  /**
   * Created on first use and then kept, so a later onCreateDialog reuses it with a fresh item
   * list.
   */
  private OverflowMenuArrayAdapter overflowMenuArrayAdapter;

  @Inject LayoutInflater layoutInflater;
  private MenuListener menuListener;

  public static MenuDialogFragment newInstance(PbMenuItemsData pbMenuItemsData) {
    MenuDialogFragment menuDialogFragment = new MenuDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("extra_menu_items_data", pbMenuItemsData);
    menuDialogFragment.setArguments(bundle);
    return menuDialogFragment;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    ContextThemeWrapper contextThemeWrapper =
        new ContextThemeWrapper(getActivity(), R.style.Dialog_Transparent_No_Title);
    // The themed inflater replaces the injected one, so both the layout and the adapter, which
    // receives this inflater, use the dialog style.
    layoutInflater =
        (LayoutInflater) contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = layoutInflater.inflate(R.layout.dialog_menu_list, null);
    ButterKnife.bind(this, view);

    Dialog dialog = new Dialog(contextThemeWrapper);
    // Requested before setContentView, because window features must be set before content is
    // added.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(view);
    dialog.setCancelable(true);

    Bundle bundle = getArguments();
    if (bundle != null) {
      PbMenuItemsData pbMenuItemsData =
          (PbMenuItemsData) bundle.getSerializable("extra_menu_items_data");
      // With no data or a null item list, the list view gets no adapter and the dialog opens
      // empty.
      if (pbMenuItemsData != null && pbMenuItemsData.getPbMenuItemsList() != null) {
        if (overflowMenuArrayAdapter == null) {
          overflowMenuArrayAdapter = new OverflowMenuArrayAdapter(getActivity(), layoutInflater, this);
        }
        overflowMenuArrayAdapter.setPbMenuItemsList(pbMenuItemsData.getPbMenuItemsList());
        menuListView.setAdapter(overflowMenuArrayAdapter);
      }
    }
    return dialog;
  }

  public void setMenuListener(MenuListener menuListener) {
    this.menuListener = menuListener;
  }

  @Override public void onMenuItemClicked(PbMenuItem pbMenuItem) {
    // Without a listener, or for a null item, the click is ignored and the dialog stays open.
    if (menuListener != null && pbMenuItem != null) {
      menuListener.onMenuClicked(pbMenuItem);
      dismiss();
    }
  }
}
