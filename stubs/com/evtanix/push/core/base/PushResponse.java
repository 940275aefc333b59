package com.evtanix.push.core.base;

/**
 * Stand-in for the push SDK's opened-push response (the SDK is not available here): the stored
 * push id (0 or less: not stored yet).
 */
public class PushResponse {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
