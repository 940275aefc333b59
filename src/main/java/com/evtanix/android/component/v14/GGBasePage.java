/*
 * Keeps the stock page's controller, handed over by onPageFinishInflate, and uses it when the
 * container comes to the front. The foreground work is posted to the view's queue, so it runs
 * after the parts have had their own foreground calls; it then asks each part that is both a
 * PageLifecycle and a DataReceiver2 to request its data and flushes the buffered requests once.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ContainerEventListener;
import unnamed.DataReceiver2;
import unnamed.LifecycleComponent;
import unnamed.PageLifecycle;

/**
 * The stock page (frame 2205): it holds the head line, the quote panel and the charts. Once its parts have
 * come to the front, it asks those that wait to be asked (the head line: a PageLifecycle part whose request
 * goes to the request buffer) and sends the buffer.
 */
public class GGBasePage extends LinearLayout implements ContainerEventListener {
    private HXUIController controller;

    public GGBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate(HXUIController controller) {
        this.controller = controller;
    }

    @Override
    public void onComponentContainerForeground() {
        // the parts hear of the foreground after the container: ask once they have
        post(() -> {
            // Without a controller no part is known yet, so nothing is asked or flushed.
            if (controller == null) {
                return;
            }
            for (LifecycleComponent component : controller.getComponents()) {
                if (component instanceof PageLifecycle && component instanceof DataReceiver2) {
                    ((DataReceiver2) component).request();
                }
            }
            // Sent once after the loop, so all the parts' requests go out together.
            MiddlewareProxy.requestFlush(false);
        });
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }
}
