/*
 * Passes the body of the new-shares reply to the purchase page's parser as UTF-8 bytes.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.zheshang.NewStockPurchase;

import java.nio.charset.StandardCharsets;

import unnamed.HttpResponse;
import unnamed.ResponseCallback;

/** The broker's list of the day's new shares for its purchase page: the body is parsed there (none on a failure). */
public class PurchaseCallback extends ResponseCallback<String> {
    private final NewStockPurchase page;

    public PurchaseCallback(NewStockPurchase page) {
        this.page = page;
    }

    @Override
    public void onResponse(int tag, HttpResponse<String> response) {
        String body = response.get();
        // A null body becomes an empty array, so parseJson is called even when nothing came back.
        // The tag is ignored.
        page.parseJson(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }
}
