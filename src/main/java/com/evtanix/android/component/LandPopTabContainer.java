/*
 * Fans the landscape page's calls out to the panels inside the pop-up. After inflation it gathers
 * every descendant that is a lifecycle component, in layout order. Each later call, whether stock,
 * frame id, data request, lifecycle event or closing, loops over that list and is forwarded to the
 * panels that support it. Panels are gathered once, so views added after inflation are never
 * reached.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.android.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataReceiver2;
import unnamed.FrameIdAware;
import unnamed.LifecycleComponent;
import unnamed.PageLifecycle;
import unnamed.ParamStore;

/**
 * The landscape chart page's pop-up over a Shanghai or Shenzhen stock's head line (layout
 * fenshi_land_pop_root_view): it holds the stock's panels (its quote table) and hands them the page's
 * events, the stock and the landscape frame, and asks them for their data.
 */
public class LandPopTabContainer extends LinearLayout {
    private final List<LifecycleComponent> components = new ArrayList<>();
    /** The prefix of the pop-up's click statistics (fenshi, kxian, fivefenshi: the chart it opened over). */
    private String prefix;

    public LandPopTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must follow super so that the inflated children exist to be gathered.
        collect(this);
    }

    private void collect(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof LifecycleComponent) {
                components.add((LifecycleComponent) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    /** The stock shown: the panels take it as the page's parameter. */
    public void setmStockInfo(EQBasicStockInfo stockInfo) {
        // Wraps the stock as a type-1 parameter and sends it through the same path as any other
        // page parameter.
        dispatchParam(new ParamStore(1, stockInfo));
    }

    public void setmCurLandFrameid(int frameId) {
        for (LifecycleComponent component : components) {
            // Only panels implementing FrameIdAware take the frame id; the rest are skipped.
            if (component instanceof FrameIdAware) {
                ((FrameIdAware) component).setmCurLandFrameid(frameId);
            }
        }
    }

    public void setProfix(String prefix) {
        this.prefix = prefix;
    }

    /** Hands the panels the page's parameter (the stock). */
    public void dispatchParam(ParamStore param) {
        for (LifecycleComponent component : components) {
            component.parseRuntimeParam(param);
        }
    }

    public void request() {
        for (LifecycleComponent component : components) {
            // Only panels that can receive data are asked to request it; the others are skipped.
            if (component instanceof DataReceiver2) {
                ((DataReceiver2) component).request();
            }
        }
    }

    /** A landscape page event (its EVENT_ numbers: 1 background, 2 foreground, 3 remove, 4 lock, 5 unlock) to every panel. */
    public void dispatchEventAllComponent(int event) {
        for (LifecycleComponent component : components) {
            // Background, foreground and remove reach every panel, while lock and unlock reach
            // only panels that also implement PageLifecycle. Any other event number does nothing.
            if (event == LandScapeCurvePageContainer.EVENT_ONBACKGROUND) {
                component.onBackground();
            } else if (event == LandScapeCurvePageContainer.EVENT_ONFOREGROUND) {
                component.onForeground();
            } else if (event == LandScapeCurvePageContainer.EVENT_ONREMOVE) {
                component.onRemove();
            } else if (component instanceof PageLifecycle && event == LandScapeCurvePageContainer.EVENT_ONLOCK) {
                ((PageLifecycle) component).lock();
            } else if (component instanceof PageLifecycle && event == LandScapeCurvePageContainer.EVENT_ONUNLOCK) {
                ((PageLifecycle) component).unlock();
            }
        }
    }

    public void onForeground() {
        dispatchEventAllComponent(LandScapeCurvePageContainer.EVENT_ONFOREGROUND);
    }

    public void onBackground() {
        dispatchEventAllComponent(LandScapeCurvePageContainer.EVENT_ONBACKGROUND);
    }

    public void onRemove() {
        dispatchEventAllComponent(LandScapeCurvePageContainer.EVENT_ONREMOVE);
    }

    /** The pop-up closed: no more replies to its panels. */
    public void onRequestRemove() {
        for (LifecycleComponent component : components) {
            // The quote panel cleans up its own requests; every other panel is unregistered from
            // the middleware so that it gets no further replies.
            if (component instanceof PanKouHangQingComponent) {
                ((PanKouHangQingComponent) component).onRequestRemove();
            } else {
                MiddlewareProxy.removeInstance(component);
            }
        }
    }
}
