package com.evtanix.push.core.base;

/**
 * Stand-in for the push SDK's message stack (the SDK is not available here): one queue of
 * received pushes.
 */
public class PushStack {
}
