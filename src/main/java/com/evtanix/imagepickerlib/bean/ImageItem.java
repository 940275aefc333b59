/*
 * A plain serializable holder of two public path strings; both are null until assigned.
 */
package com.evtanix.imagepickerlib.bean;

import java.io.Serializable;

/** A picked image: its file, and the compressed copy's file where one was made. */
public class ImageItem implements Serializable {
    public String path;
    public String compressPath;
}
