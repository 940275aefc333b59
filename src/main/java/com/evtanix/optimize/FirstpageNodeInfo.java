/*
 * Holds the raw reply text unparsed; the node parses it each time its ads are laid out.
 */
package com.evtanix.optimize;

/** What a first-page node's url answered (its JSON text), as the node parses it (FixedAdQs.parseNodeInfo). */
public class FirstpageNodeInfo {
    public String jsonData;

    public FirstpageNodeInfo(String jsonData) {
        this.jsonData = jsonData;
    }
}
