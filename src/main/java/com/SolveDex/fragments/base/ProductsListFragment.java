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
import com.SolveDex.adapters.ProductsArrayAdapter;
import com.SolveDex.fragments.BasePbFragment;
import com.SolveDex.listeners.ProductClickListener;
import com.SolveDex.listeners.ProductsListListener;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.util.instances.ProductsInstance;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Lists the products that matched one search on the Pro screen: the initial products list of
 * ProductsInstance, with digital products already filtered out by the host. A tap on a product
 * goes to the host's ProductsListListener, which removes the list and loads that product.
 */
public class ProductsListFragment extends BasePbFragment implements ProductClickListener {

    private Unbinder unbinder;
    @Inject
    Picasso picasso;
    @Inject
    ProductsInstance productsInstance;
    @BindView(R.id.products_list_view)
    ListView productsListView;
    private ProductsArrayAdapter productsArrayAdapter;

    public static ProductsListFragment newInstance() {
        return new ProductsListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The adapter needs the injected Picasso, so it is built after the injection in super.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        productsArrayAdapter = new ProductsArrayAdapter(getActivity(), getLayoutInflater(), picasso, this);
        productsListView.setAdapter(productsArrayAdapter);
        updateProductsList();
    }

    /**
     * The list is read again, in case another search replaced it while this screen was covered.
     */
    @Override
    public void onUpdateUi() {
        super.onUpdateUi();
        updateProductsList();
    }

    /**
     * The initial list, not the current one: the current list is narrowed to the picked product,
     * while the initial one keeps every match.
     */
    private void updateProductsList() {
        if (productsArrayAdapter != null && productsInstance != null) {
            productsArrayAdapter.setProductsList(productsInstance.getInitialProductsList());
        }
    }

    @Override
    public void onProductClicked(Product product) {
        if (product != null && getActivity() instanceof ProductsListListener) {
            ((ProductsListListener) getActivity()).onProductClicked(product);
        }
    }

    @OnClick(R.id.close_button)
    void onCloseButtonClicked() {
        autoRemoveFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
