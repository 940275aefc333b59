/*
 * Passes an HTTP response to the page's parseJson, which takes bytes, so the String body is
 * encoded again as UTF-8.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.zheshang.NewStockPrePublic;

import java.nio.charset.StandardCharsets;

import unnamed.HttpResponse;
import unnamed.ResponseCallback;

/** The broker's list of the day's new shares for its pre-public page: the body is parsed there (none on a failure). */
public class PrePublicCallback extends ResponseCallback<String> {
    private final NewStockPrePublic page;

    public PrePublicCallback(NewStockPrePublic page) {
        this.page = page;
    }

    @Override
    public void onResponse(int tag, HttpResponse<String> response) {
        String body = response.get();
        // A null body becomes an empty byte array, so parseJson is called every time and gets zero
        // bytes rather than null.
        page.parseJson(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }
}
