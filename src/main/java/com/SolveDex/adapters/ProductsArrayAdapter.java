/*
 * Shows a list of Product items in a list widget using the item_product row layout. The list
 * arrives through setProductsList, which triggers a redraw, and getCount and getItem read it and
 * accept it being null. getView reuses recycled rows through a ViewHolder kept in the row's tag.
 * It fills the title, a one-line summary built from ProductUtil lookups and an 80 by 80 thumbnail
 * loaded with Picasso. It then attaches a click handler that forwards the row's product to the
 * ProductClickListener given at construction.
 */
package com.SolveDex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.listeners.ProductClickListener;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.util.ProductUtil;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class ProductsArrayAdapter extends ArrayAdapter<Product> {

    private ProductClickListener productClickListener;
    private List<Product> productsList;
    private LayoutInflater layoutInflater;
    private Picasso picasso;

    public ProductsArrayAdapter(
            Context context,
            LayoutInflater layoutInflater,
            Picasso picasso,
            ProductClickListener productClickListener
    ) {
        // getItem and getCount are overridden to read productsList, so the rows shown come from
        // setProductsList and not from the superclass's own item storage.
        super(context, R.layout.item_product);
        this.layoutInflater = layoutInflater;
        this.picasso = picasso;
        this.productClickListener = productClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A non-null convertView is a recycled row that already carries its ViewHolder in its tag,
        // so the view lookups are skipped. New rows are inflated without being attached to parent,
        // and each gets a fresh holder stored in its tag.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.item_product, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        Product product = getItem(position);
        if (product != null) {
            // Example: a rank of 1200, 5 offers and base category Books give "#1200 -- 5 sellers
            // (Books)". The offer total fills a %d slot, so it must be an integer type or format
            // throws.
            String description = String.format(Locale.getDefault(), "#%s -- %d sellers (%s)",
                    ProductUtil.getProductSalesRank(product),
                    ProductUtil.getSummaryTotalNumberOfProductOffers(product),
                    ProductUtil.getProductBaseCategory(product, null));
            viewHolder.productDescriptionTextView.setText(description);

            viewHolder.productTitleTextView.setText(ProductUtil.getProductTitle(product));

            String productSmallImageUrl = ProductUtil.getProductSmallImageUrl(product);
            // Rows are recycled, so when this product has no small image, any pending Picasso
            // request for the reused ImageView is cancelled and the old picture is cleared.
            // Otherwise the previous product's thumbnail could stay or arrive late.
            if (productSmallImageUrl != null) {
                picasso.load(product.getAttributeSets().getItemAttributes().getSmallImage().getUrl()).centerInside().resize(80, 80).into(viewHolder.productImageImageView);
            } else {
                picasso.cancelRequest(viewHolder.productImageImageView);
                viewHolder.productImageImageView.setImageDrawable(null);
            }

            // A new listener is set on every bind so that a recycled row reports the product it
            // shows now, not the one it was first created for.
            viewHolder.productWrapper.setOnClickListener(new OnProductClickListener(product));
        }

        return convertView;
    }

    public void setProductsList(List<Product> productsList) {
        this.productsList = productsList;
        // Stores the caller's list reference as is, without copying it, and asks attached views to
        // redraw.
        notifyDataSetChanged();
    }

    @Override
    public Product getItem(int pos) {
        // A position past the end, or a list not yet set, yields null, which getView treats as
        // nothing to fill.
        return productsList != null && pos < productsList.size() ? productsList.get(pos) : null;
    }

    @Override
    public int getCount() {
        return productsList != null ? productsList.size() : 0;
    }

    static class ViewHolder {
        @BindView(R.id.product_wrapper)        LinearLayout productWrapper;
        @BindView(R.id.product_image_image_view)        ImageView productImageImageView;
        @BindView(R.id.product_description_text_view)        TextView productDescriptionTextView;
        @BindView(R.id.product_title_text_view)        TextView productTitleTextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class OnProductClickListener implements View.OnClickListener {

        private Product product;

        public OnProductClickListener(Product product) {
            this.product = product;
        }

        @Override
        public void onClick(View v) {
            // The listener is read from the outer adapter at click time, and when it is null the
            // click is ignored.
            if (productClickListener != null) {
                productClickListener.onProductClicked(product);
            }
        }
    }
}
