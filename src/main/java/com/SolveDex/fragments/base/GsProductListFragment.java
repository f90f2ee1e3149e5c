package com.SolveDex.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.SolveDex.R;
import com.SolveDex.adapters.greatScout.GsProductsArrayAdapter;
import com.SolveDex.fragments.BaseGsFragment;
import com.SolveDex.listeners.greatScout.GsKeepaProductClickListener;
import com.SolveDex.listeners.greatScout.GsKeepaProductListListener;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.util.instances.GsProductsInstance;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Lists the products that matched one scanned code, as stored in GsProductsInstance by
 * GsProductFragment. A tap on a product, and leaving the list without one (close button or back),
 * are reported to the host's GsKeepaProductListListener; the host removes the list on a tap.
 */
public class GsProductListFragment extends BaseGsFragment implements GsKeepaProductClickListener {

    private Unbinder unbinder;
    @Inject
    Picasso picasso;
    @Inject
    GsProductsInstance productsInstance;
    @BindView(R.id.products_list_view)
    ListView productsListView;
    private GsProductsArrayAdapter productsArrayAdapter;

    public static GsProductListFragment newInstance() {
        return new GsProductListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The list lies over the product screen; touches between the rows must not reach it.
        view.setClickable(true);
        return view;
    }

    /**
     * The adapter needs the injected Picasso, so it is built after the injection in super.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        productsArrayAdapter = new GsProductsArrayAdapter(getActivity(), getLayoutInflater(), picasso, this);
        productsListView.setAdapter(productsArrayAdapter);
        updateProductList();
    }

    /**
     * The list is read again, in case another lookup replaced it while this screen was covered.
     */
    @Override
    public void onUpdateUi() {
        super.onUpdateUi();
        updateProductList();
    }

    private void updateProductList() {
        if (productsArrayAdapter != null && productsInstance != null) {
            productsArrayAdapter.setProductDataList(productsInstance.getProductDataList());
        }
    }

    @Override
    public void onKeepaProductClicked(GsProductData keepaProductData) {
        GsKeepaProductListListener gsKeepaProductListListener = getGsKeepaProductListListener();
        if (gsKeepaProductListListener != null && keepaProductData != null) {
            gsKeepaProductListListener.onKeepaProductClicked(keepaProductData);
        }
    }

    @OnClick(R.id.close_button)
    void onCloseButtonClicked() {
        autoRemoveFragment();
        notifyKeepaProductListDismissed();
    }

    /**
     * The host pops this screen after this returns.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        notifyKeepaProductListDismissed();
    }

    private void notifyKeepaProductListDismissed() {
        GsKeepaProductListListener gsKeepaProductListListener = getGsKeepaProductListListener();
        if (gsKeepaProductListListener != null) {
            gsKeepaProductListListener.onKeepaProductListDismissed();
        }
    }

    /**
     * The host, when it listens; null while detached.
     */
    private GsKeepaProductListListener getGsKeepaProductListListener() {
        return getActivity() instanceof GsKeepaProductListListener ? (GsKeepaProductListListener) getActivity() : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
