/*
 * Holds the static helpers that the two component bases delegate to, so both keep the same request
 * and reply behaviour. A request carries the component's InstanceRegistry id, or -1 when the
 * registry has none for it. dispatch sorts an incoming message by its runtime type and calls the
 * matching Replies overload, and a text reply the component leaves untaken falls through to
 * showText's dialog. release drops the component from the registry.
 */
package com.evtanix.android.view.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;

/** What the M* component bases share: their requests, instance ids and reply dispatch. */
final class MComponentSupport {

    /** The reply handlers both bases offer; the Stuff-typed ones take the replies of those types. */
    interface Replies {
        void handleTableDataReply(TableDataMessage table);

        void handleTableDataReply(StuffTableStruct table);

        boolean handleTextDataReply(TextDataReply text);

        boolean handleTextDataReply(StuffTextStruct text);

        void handleCtrlDataReply(CtrlDataReply ctrl);

        void handleCtrlDataReply(StuffCtrlStruct ctrl);

        void handleResourceDataReply(BinaryDataReply resource);
    }

    private MComponentSupport() {
    }

    /**
     * -1 stands for a component with no registered id; the exception never leaves this method.
     */
    static int instanceId(Object component) {
        try {
            return InstanceRegistry.getInstanceId(component);
        } catch (InstanceIdException e) {
            return -1;
        }
    }

    static void send(Object component, int frameId, int pageId, String text) {
        RequestManager.sendRequest(frameId, pageId, instanceId(component), text);
    }

    static void release(Object component) {
        InstanceRegistry.remove(component);
    }

    /**
     * The View bound gives showText the component's context, and the Replies bound gives the
     * handle overloads.
     */
    static <C extends View & Replies> void dispatch(C component, DataMessage message) {
        // Each Stuff type is tested before the type it is cast to in the base handlers, so it
        // reaches its own overload first; a message of none of these types is dropped.
        if (message instanceof StuffTableStruct) {
            component.handleTableDataReply((StuffTableStruct) message);
        } else if (message instanceof TableDataMessage) {
            component.handleTableDataReply((TableDataMessage) message);
        } else if (message instanceof TextDataReply) {
            TextDataReply text = (TextDataReply) message;
            // The cast is what selects the StuffTextStruct overload, since Java picks overloads by
            // static type.
            boolean taken = text instanceof StuffTextStruct ? component.handleTextDataReply((StuffTextStruct) text)
                    : component.handleTextDataReply(text);
            if (!taken) {
                showText(component, text);
            }
        } else if (message instanceof StuffCtrlStruct) {
            component.handleCtrlDataReply((StuffCtrlStruct) message);
        } else if (message instanceof CtrlDataReply) {
            component.handleCtrlDataReply((CtrlDataReply) message);
        } else if (message instanceof BinaryDataReply) {
            component.handleResourceDataReply((BinaryDataReply) message);
        }
    }

    static void showText(View component, TextDataReply text) {
        // A reply with neither caption nor content shows nothing; when only one is missing, it
        // becomes an empty string below.
        if (text.getContent() == null && text.getCaption() == null) {
            return;
        }
        // Skipped only when the context is a finishing activity, so no dialog opens on a screen
        // being closed; any other context always gets the dialog.
        if (component.getContext() instanceof Activity && ((Activity) component.getContext()).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(component.getContext())
                .setTitle(text.getCaption() == null ? "" : text.getCaption())
                .setMessage(text.getContent() == null ? "" : text.getContent())
                .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss())
                .show();
    }
}
