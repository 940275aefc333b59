/*
 * A subclass of TextRun with only a constructor that passes the view through; all drawing state is
 * TextRun's.
 */
package com.evtanix.optimize;

/** A line of text that a float-image text view draws at (x, y): a TextRun under the other view's name. */
public class TextLine extends TextRun {
    public TextLine(Object view) {
        super(view);
    }
}
