/*
 * A plain holder: callers fill text, x and y directly after construction.
 */
package com.evtanix.optimize;

/** A run of text that a float-image text view draws at (x, y). */
public class TextRun {
    public String text;
    public int x;
    public int y;

    public TextRun(Object view) {
    }
}
