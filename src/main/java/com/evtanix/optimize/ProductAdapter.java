/*
 * Reads the products from the page on every call instead of copying them, so callers must notify
 * the adapter when the page's list changes. Rows are ImageViews built in code, sized by the page's
 * layout params and filled by its image loader with its default bitmap.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtanix.android.component.xiamen.FirstPageForXm;
import com.evtanix.android.component.xiamen.ProductItem;

import java.util.List;

/** The Xiamen first page's products: each its picture; a tap opens the product's page. */
public class ProductAdapter extends BaseAdapter {
    private final FirstPageForXm page;

    public ProductAdapter(FirstPageForXm page) {
        this.page = page;
    }

    @SuppressWarnings("unchecked")
    private List<ProductItem> products() {
        return FirstPageForXm.getProductList(page);
    }

    @Override
    public int getCount() {
        List<ProductItem> products = products();
        // A null list counts as zero rows; getItem has no such check and relies on positions that
        // getCount allowed.
        return products != null ? products.size() : 0;
    }

    @Override
    public ProductItem getItem(int position) {
        return products().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view gets its params, image and click listener set again, so it keeps no
        // earlier product's tap target.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
        final ProductItem item = getItem(position);
        view.setLayoutParams(FirstPageForXm.getProductImgLayoutParams(page));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        FirstPageForXm.getImageLoader(page).displayImage(item.picUrl, view, FirstPageForXm.getDefaultBitmap(page));
        // item is captured per row, so a tap opens the goUrl of the product the row shows now.
        view.setOnClickListener(v -> page.jumpProductWebViewPage(item.goUrl));
        return view;
    }
}
