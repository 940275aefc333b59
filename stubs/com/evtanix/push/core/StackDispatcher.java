package com.evtanix.push.core;

import com.evtanix.push.core.base.PushStack;

import java.util.List;

/**
 * Stand-in for the push SDK's stack dispatcher (the SDK is not available here): the app makes the
 * stacks pushes are queued in.
 */
public abstract class StackDispatcher {
    public abstract List<PushStack> createStack();
}
