package com.evtanix.componentbase.service;

/** The WeChat share service (the share SDK, not in this part). */
public interface IWxShareService {
}
