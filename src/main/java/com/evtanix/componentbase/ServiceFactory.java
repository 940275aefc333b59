/*
 * Holds one process-wide pair of share service and share object that other code sets and later
 * reads. The nested Holder class creates the instance the first time getInstance touches it, and
 * the private constructor blocks any other instance. Both fields are null until their setters run.
 * They are also public, so they can be read or replaced without the accessors.
 */
package com.evtanix.componentbase;

import com.evtanix.componentbase.service.IWxShareObject;
import com.evtanix.componentbase.service.IWxShareService;

public class ServiceFactory {

    public IWxShareService wxShareService;

    public IWxShareObject wxShareObject;

    private ServiceFactory() {

    }

    public static class Holder {
        public static final ServiceFactory instance = new ServiceFactory();
    }

    public static ServiceFactory getInstance() {
        return Holder.instance;
    }

    public IWxShareObject getWxShareObject() {
        return wxShareObject;
    }

    public void setWxShareObject(IWxShareObject wxShareObject) {
        this.wxShareObject = wxShareObject;
    }

    public IWxShareService getWxShareService() {
        return wxShareService;
    }

    public void setWxShareService(IWxShareService wxShareService) {
        this.wxShareService = wxShareService;
    }
}
