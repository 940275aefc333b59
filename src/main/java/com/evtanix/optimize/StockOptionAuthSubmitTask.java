/*
 * Runnable that builds the permission application request from the page's current step and
 * shareholder accounts. It sends the request tagged with the page's registered instance id.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.huafu.StockOptionAuthToSimulation;

/**
 * 申请开通 on the option permission page: applies for the options permission of the shareholder accounts
 * the step pages came with (3632/22039: 36732 the step, 3, 2106 the Shanghai and 2107 the Shenzhen account).
 */
public class StockOptionAuthSubmitTask implements Runnable {
    public static final int PAGE_ID = 22039;

    private final StockOptionAuthToSimulation page;

    public StockOptionAuthSubmitTask(StockOptionAuthToSimulation page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Field 36732 is one-based: page.step 2 is sent as "3". Fields 2106 and 2107 take the
        // page's shGdh and szGdh values as they are.
        String text = RequestBuilder.createRequest(new int[]{36732, 2106, 2107},
                new String[]{String.valueOf(page.step + 1), page.shGdh, page.szGdh}).build();
        try {
            // If the page has no instance id, the exception is only printed and no request goes
            // out.
            RequestManager.request(3632, PAGE_ID, InstanceRegistry.getInstanceId(page), text);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }
}
