/*
 * Plain pair of image and target addresses; the page passed to the constructor is not stored.
 */
package com.evtanix.android.component.xiamen;

/** A product the Xiamen first page shows: its picture and the page its tap opens. */
public class ProductItem {
    public String picUrl;
    public String goUrl;

    public ProductItem(FirstPageForXm page) {
    }
}
