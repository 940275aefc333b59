package com.evtanix.optimize;

/** The client that fetched data for a {@link PageCallback}. */
public interface NetworkClient {
}
