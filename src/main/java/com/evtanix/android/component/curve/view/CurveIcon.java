/*
 * A curve item that reports itself as an icon through isIcon; its draw is empty, so it paints
 * nothing.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Canvas;

import unnamed.CurveItem2;

public class CurveIcon extends CurveItem2 {
    public static enum IconType {
        Bitmap, Text
    }

    @Override
    public boolean isIcon() {
        return true;
    }

    @Override
    public void draw(int ox, int oy, Canvas canvas) {

    }

}
