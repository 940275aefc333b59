/*
 * Serializable generic holder pairing a message and page info with a typed data payload.
 */
package com.evtanix.android.component.mvp;

import java.io.Serializable;

import unnamed.PageInfo;

public class Result<T> implements Serializable {
    public int r;
    public String msg;
    public PageInfo page;
    public T data;
}
