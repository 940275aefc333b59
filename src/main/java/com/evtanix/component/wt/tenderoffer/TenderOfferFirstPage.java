/*
 * Entry page for tender offers with two buttons, advance and rescission, that each open a page
 * chosen by the tender type. onViewCreated reads tenderType from the frame intent's params and
 * binds both click listeners for that type. It falls back to 1003 when there is no intent or no
 * params.
 */
package com.evtanix.component.wt.tenderoffer;

import android.view.View;

import com.evtanix.component.base.BasePage;
import com.evtanix.component.wt.tenderoffer.databinding.PageWtTenderOfferFirstpageBinding;

import unnamed.FrameIntent;
import unnamed.PageRouter;
import unnamed.ParamStore;

public final class TenderOfferFirstPage extends BasePage<PageWtTenderOfferFirstpageBinding> {
    private final void openPage(int pageId) {
        // Opening goes through PageRouter with only a page id; no parameters are passed on to the
        // target page.
        PageRouter.from(getContext()).setPageId(pageId).open();

    }

    // Each tender type opens its own pair of advance and rescission pages
    private final void bindEntries(int type) {
        getViewBinding().tvTenderOfferAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Types 1001, 1002 and 1003 each map to one page id; any other type leaves the
                // click with no effect.
                switch(type) {
                    case 1001:
                        openPage(3874);
                        return;
                    case 1002:
                        openPage(3872);
                        return;
                    case 1003:
                        openPage(3574);
                }
            }
        });

        getViewBinding().tvTenderOfferRescission.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each type opens a different page id here than it does for advance.
                switch(type) {
                    case 1001:
                        openPage(3875);
                        return;
                    case 1002:
                        openPage(3873);
                        return;
                    case 1003:
                        openPage(3575);
                }
            }
        });
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        FrameIntent frameIntent = getFrameIntent();
        Object tenderType = null;
        if (frameIntent != null) {
            ParamStore params = frameIntent.getParams();
            if (params != null) {
                // 1003 is also the default given to getObject, so a missing key opens the same
                // pages as a missing intent.
                tenderType = params.getObject("tenderType", 1003);
            }
        }
        if (tenderType != null) {
            bindEntries((Integer) tenderType);
        } else {
            bindEntries(1003);
        }
    }
}
