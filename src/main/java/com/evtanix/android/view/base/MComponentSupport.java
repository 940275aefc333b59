package com.evtanix.android.view.base;

import android.app.AlertDialog;
import android.view.View;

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

    interface Handlers {
        void table(TableDataMessage message);

        boolean text(TextDataReply message);

        void ctrl(CtrlDataReply message);

        void resource(BinaryDataReply message);
    }

    private MComponentSupport() {
    }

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

    static void dispatch(View component, DataMessage message, Handlers handlers) {
        if (message instanceof TableDataMessage) {
            handlers.table((TableDataMessage) message);
        } else if (message instanceof TextDataReply) {
            TextDataReply text = (TextDataReply) message;
            if (!handlers.text(text)) {
                showText(component, text);
            }
        } else if (message instanceof CtrlDataReply) {
            handlers.ctrl((CtrlDataReply) message);
        } else if (message instanceof BinaryDataReply) {
            handlers.resource((BinaryDataReply) message);
        }
    }

    static void showText(View component, TextDataReply text) {
        if (text.getContent() == null && text.getCaption() == null) {
            return;
        }
        new AlertDialog.Builder(component.getContext())
                .setTitle(text.getCaption() == null ? "" : text.getCaption())
                .setMessage(text.getContent() == null ? "" : text.getContent())
                .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss())
                .show();
    }
}
