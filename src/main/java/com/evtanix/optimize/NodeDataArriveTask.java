/*
 * Holds a node and its data from construction, so onDataArrive can run later on whichever thread
 * runs this task. The data is passed on unchanged.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.AbsFirstpageNode;

/** Hands a node's arrived content to the node on the main thread. */
public class NodeDataArriveTask implements Runnable {
    private final AbsFirstpageNode node;
    private final Object data;

    public NodeDataArriveTask(AbsFirstpageNode node, Object data) {
        this.node = node;
        this.data = data;
    }

    @Override
    public void run() {
        node.onDataArrive(data);
    }
}
