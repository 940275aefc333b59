/*
 * Base for helpers that send their own requests and forward each reply to one bound ParamReceiver.
 * All the setter names bind the same single receiver, and a later bind replaces the earlier one.
 * The instance id comes from InstanceRegistry, and replies arrive through receive.
 */
package com.evtanix.optimize;

/**
 * A helper that sends a request of its own for a page, under its own instance id, and hands the
 * reply to the page bound to it ({@link ParamReceiver}).
 */
public abstract class NetworkClient implements DataReceiver {
    /**
     * One receiver at most; null means replies are dropped.
     */
    private ParamReceiver receiver;

    public void bindReceiver(ParamReceiver receiver) {
        this.receiver = receiver;
    }

    public void setParamReceiver(ParamReceiver receiver) {
        bindReceiver(receiver);
    }

    /**
     * Despite its name, this replaces the current receiver rather than adding a second.
     */
    public void addReceiver(ParamReceiver receiver) {
        bindReceiver(receiver);
    }

    public void setCallback(ParamReceiver receiver) {
        bindReceiver(receiver);
    }

    public void setReceiver(ParamReceiver receiver) {
        bindReceiver(receiver);
    }

    protected int getInstanceId() {
        try {
            // -1 means this client has no registered id in InstanceRegistry.
            return InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            return -1;
        }
    }

    @Override
    public void receive(DataMessage message) {
        // The reply goes out with this client as its source, so a page bound to several clients
        // can tell them apart.
        if (receiver != null) {
            receiver.receiveData(message, this);
        }
    }
}
