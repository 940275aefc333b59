package com.evtanix.optimize;

/** A page that takes data its network client fetched for it (TransactionZxqygzStock: its settings text). */
public interface PageCallback {
    void receiveData(DataMessage message, NetworkClient client);
}
