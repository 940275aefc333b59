/*
 * Plain holder with public fields and no behavior: whoever builds a row fills these in and reads
 * them back later. Each field is null until it is set.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one row of the batch subscription list ({@link NewStockAdapter}). */
public class NewStockViewHolder {
    public CheckBox checkBox;
    public ImageView marketSign;
    public TextView nameText;
    public TextView priceText;
    public TextView limitText;
    public EditText amountInput;
    public View errorLayout;
    public TextView errorText;
}
