/*
 * Connects a ProductsListFragment to the view it inflates in onCreateView: the list view goes into
 * the fragment's productsListView field, and close-button clicks call onCloseButtonClicked, which
 * removes the fragment. The fragment's onDestroyView calls unbind, which clears the field and the
 * listener so nothing here keeps pointing at the destroyed views.
 */
package com.SolveDex.fragments.base;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;

/**
 * Binds the products list and the close button; both ids must exist in the inflated layout.
 */
public class ProductsListFragment_ViewBinding implements Unbinder {
  private ProductsListFragment target;

  private View closeButtonView;

  @UiThread
  public ProductsListFragment_ViewBinding(final ProductsListFragment target, View source) {
    this.target = target;

    View view;
    target.productsListView = Utils.findRequiredViewAsType(source, R.id.products_list_view, "field 'productsListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClicked'");
    closeButtonView = view;
    // Rapid repeated taps collapse into one call to onCloseButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsListFragment target = this.target;
    // A repeated unbind fails here, before closeButtonView, already nulled by the first call,
    // would be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productsListView = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
