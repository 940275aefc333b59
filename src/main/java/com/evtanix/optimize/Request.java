/*
 * Each Request carries an int type and an optional RequestParam. One static executor serves all
 * requests and is set by the framework. dispatch reads it once into a local, so a concurrent
 * setExecutor cannot turn it null between the check and the call. Until an executor is set, every
 * request is dropped and dispatch returns false.
 */
package com.evtanix.optimize;

/**
 * An action a page asks the app to run (go to a frame, go back, ...), under the older name. The
 * page framework runs it: it registers an {@link Executor}, and RequestManager.executeRequest
 * (and its aliases) hand every Request to that executor.
 */
public abstract class Request {
    /** Runs requests; set by the page framework. */
    public interface Executor {
        void execute(Request request);
    }

    /**
     * volatile, so an executor set on one thread is seen by dispatch on another.
     */
    private static volatile Executor executor;

    protected int type;
    protected RequestParam param;

    protected Request(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public RequestParam getParam() {
        return param;
    }

    /**
     * Returns this so calls can be chained. A later call replaces the earlier parameter rather
     * than adding to it.
     */
    public Request setParam(RequestParam param) {
        this.param = param;
        return this;
    }

    /** Sets the request's page parameter, as setParam does. */
    public Request addParam(RequestParam param) {
        return setParam(param);
    }

    public static void setExecutor(Executor value) {
        executor = value;
    }

    public static Executor getExecutor() {
        return executor;
    }

    /** Hands the request to the executor; false when none is registered. */
    public static boolean dispatch(Request request) {
        Executor current = executor;
        if (current == null || request == null) {
            return false;
        }
        current.execute(request);
        return true;
    }
}
