/*
 * Asks once for both markets' types; on the reply it stores them on the page and only then starts
 * the page's own request, so the types are in place first.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclareAll;

/**
 * The business types of the older HK behaviour declaration (ComBehaviourDeclareAll): asked on the page's frame (21638),
 * Shanghai's in 34830 and Shenzhen's in 34831, each "id|name" joined by ";". Once they are in, the page asks its
 * stocks with a corporate action.
 */
public class BehaviourTypesRequester extends DataRequester {
    private final ComBehaviourDeclareAll page;

    public BehaviourTypesRequester(ComBehaviourDeclareAll page) {
        this.page = page;
    }

    @Override
    public void request() {
        RequestManager.request(3335, 21638, getInstanceId(), "");
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof CtrlDataReply) {
            String hgt = ((CtrlDataReply) message).getString(34830);
            String sgt = ((CtrlDataReply) message).getString(34831);
            // Posted to the page's view thread, because the reply may arrive on another thread and
            // the page's fields feed its views.
            page.post(() -> {
                ComBehaviourDeclareAll.setBusinessTypes(page, split(hgt), split(sgt));
                page.request();
            });
        }
    }

    private static String[] split(String types) {
        // Null or empty text gives an empty array, so a market with no types still gets a non-null
        // list.
        return types == null || types.isEmpty() ? new String[0] : types.split(";");
    }
}
