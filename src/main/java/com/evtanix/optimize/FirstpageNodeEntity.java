package com.evtanix.optimize;

/** A first-page node as the first-page configuration gives it; its id names the node's cache. */
public class FirstpageNodeEntity {
    public int id;
}
