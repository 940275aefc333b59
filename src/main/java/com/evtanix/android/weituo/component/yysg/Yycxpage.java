/*
 * A column-draggable query page that only fixes its page id and frame id in the constructor and
 * otherwise behaves as its parent view.
 */
package com.evtanix.android.weituo.component.yysg;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.base.WeiTuoColumnDragableView;

public class Yycxpage extends WeiTuoColumnDragableView {
    public Yycxpage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.PAGE_ID = 22392;
        this.FRAME_ID = 2604;
    }
    
}
