/*
 * Builds a horizontal row of TextViews, one per FuncEntity, each carrying the entity's view id so
 * a click can be mapped back through FuncProvider.getEntityByViewId.
 */
package com.evtanix.android.component.function.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.function.model.FenshiKlineEntrance.FuncEntity;

import java.util.List;

/** A row of the function menu: one labelled item a function, under the function's view id. */
public class FunctionChainAnimatedLayout extends LinearLayout {
    public FunctionChainAnimatedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setFunctions(List<FuncEntity> functions) {
        // Cleared first, so each call replaces the row; a null list leaves it empty.
        removeAllViews();
        if (functions == null) {
            return;
        }
        // Resolved to pixels once for all items.
        int padding = getResources().getDimensionPixelOffset(com.evtanix.plat.android.R.dimen.dp_10);
        for (FuncEntity entity : functions) {
            TextView item = new TextView(getContext());
            item.setId(entity.getViewId());
            item.setText(entity.getText());
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            // Width 0 with weight 1 splits the row evenly: four entities each take a quarter.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
