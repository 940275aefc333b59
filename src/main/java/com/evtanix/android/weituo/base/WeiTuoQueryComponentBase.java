/*
 * A query component that copies its frameId and pageId into the base's DRWT_FRAME_ID and
 * DRWT_PAGE_ID just before each request. It also keeps a requesting flag, set on request and
 * cleared on any received message. Subclasses change frameId or pageId before calling request.
 */
package com.evtanix.android.weituo.base;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.WeituoDrwtQueryComponentBase;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.ItemClickListener2;

/**
 * The query list page under its older name: {@link WeituoDrwtQueryComponentBase}, whose page sets
 * the table it lists as {@link #frameId}/{@link #pageId} and is told of row taps through
 * {@link OnComponentListItemClickListener}. A list request is running from its sending to its reply.
 */
public class WeiTuoQueryComponentBase extends WeituoDrwtQueryComponentBase implements unnamed.ComponentContainer {

    /** A query page's title (its subclasses' getTitleStruct) comes through the container; it has no menu. */
    @Override
    public boolean onMenuItemSelected(android.view.MenuItem item) {
        return false;
    }


    protected int frameId = 2604;
    protected int pageId = 2032;
    /**
     * True from request until the next receive of any message, not only of the list reply.
     */
    private boolean requesting;

    /** Told which row of the list was tapped, with the list's rows. */
    public interface OnComponentListItemClickListener extends ItemClickListener2 {
    }

    public WeiTuoQueryComponentBase(Context context) {
        super(context);
    }

    public WeiTuoQueryComponentBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRequesting() {
        return requesting;
    }

    @Override
    public void request() {
        // Copied on every request, so a change to frameId or pageId made after construction still
        // takes effect.
        DRWT_FRAME_ID = frameId;
        DRWT_PAGE_ID = pageId;
        requesting = true;
        super.request();
    }

    @Override
    public void receive(DataMessage message) {
        // Cleared before super.receive, so the base's handling already sees no request running.
        requesting = false;
        super.receive(message);
    }
}
