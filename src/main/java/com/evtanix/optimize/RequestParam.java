/*
 * Holds one typed value for a FrameRequest: the type is fixed when the parameter is made, while
 * setData can replace the value and setSpecialFlag can raise the flag.
 */
package com.evtanix.optimize;

/**
 * A typed value carried by a {@link FrameRequest} to the page it opens (type 5 a frame id or
 * int, 0 an object, 50 a string mode, ...); the page reads it back in parseRuntimeParam.
 */
public class RequestParam {
    /**
     * Fixed at construction; getType and getValueType both return it.
     */
    private final int type;
    /**
     * Not final, so setData can swap the object after the parameter has been made.
     */
    private Object value;
    /**
     * Starts false; nothing in this class lowers it again once setSpecialFlag has raised it.
     */
    private boolean specialFlag;

    public RequestParam(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValueType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    /** Sets the value (a page's object, e.g. the news row that the news page opens). */
    public void setData(Object value) {
        this.value = value;
    }

    public void setSpecialFlag() {
        this.specialFlag = true;
    }

    public boolean isSpecialFlag() {
        return specialFlag;
    }

    /** Ends the building of the parameter; its value is whole once made, so there is nothing left to do. */
    public void finish() {
    }

    /** Readies the value before a page reads it; the value comes whole, so there is nothing to do. */
    public void prepare() {
    }

    @Override
    public String toString() {
        return "RequestParam{type=" + type + ", value=" + value + "}";
    }
}
