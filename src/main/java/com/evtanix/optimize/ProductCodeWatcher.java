/*
 * After each edit, compares the trimmed text with each product's getCodeText; on the first match
 * it stores the index and shows the product menu at it.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.jhlc.JhlcContractSign;

import java.util.List;

/** The contract signing's code box: a typed code that is a listed product's chooses that product. */
public class ProductCodeWatcher implements TextWatcher {
    private final JhlcContractSign page;

    public ProductCodeWatcher(JhlcContractSign page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        List<ProductInfo> products = JhlcContractSign.getProductList(page);
        String code = s.toString().trim();
        // A null list skips the loop; with duplicate codes the first wins, e.g. codes [A, B, B]
        // and the text "B" choose index 1.
        for (int i = 0; products != null && i < products.size(); i++) {
            // An empty or all-space box matches nothing, and text with no match leaves the earlier
            // selection as it was.
            if (code.length() > 0 && code.equals(products.get(i).getCodeText())) {
                JhlcContractSign.setSelectedIndex(page, i);
                JhlcContractSign.callShowProductMenu(page, JhlcContractSign.getProductCodeSpinner(page),
                        JhlcContractSign.getProductCodes(page), i, false);
                // Returning here keeps later products from being compared once one has matched.
                return;
            }
        }
    }
}
