/*
 * Builds a row of three children: the main button taking all spare width, a one-pixel split view
 * whose colour the caller sets, and the narrow more button. titles and currentIndex are the shared
 * state. setMultipleButtonTitles replaces the array and clamps the index, setCurrentIndex changes
 * the main text, and the more button's dialog calls setCurrentIndex before telling the change
 * listener. lock() blocks both the main click and the dialog.
 */
package com.evtanix.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A button of several titles (e.g. 买入 / 盘后固定价格买入): the wide part shows the current title and
 * a tap on it is told with the current index; the narrow part on the right lets the user pick
 * another title, which is told to the change listener. Locked, it takes no taps.
 */
public class MultipleButton extends LinearLayout {

    public interface OnMultipleButtonClickListener {
        void onMultipleButtonClick(View view, int index);
    }

    public interface OnMultipleButtonChangeListener {
        /** index: the title picked; left: whether it lies left of (before) the last one. */
        void onMultipleButtonSelected(int index, boolean left);
    }

    private final Button main;
    private final Button more;
    private final View split;
    private String[] titles = new String[0];
    private int currentIndex;
    private boolean locked;
    private int dialogBackgroundResId;
    private OnMultipleButtonClickListener clickListener;
    private OnMultipleButtonChangeListener changeListener;

    public MultipleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        main = new Button(context);
        main.setOnClickListener(v -> {
            if (!locked && clickListener != null) {
                // The view passed is this whole control, not the inner main button.
                clickListener.onMultipleButtonClick(this, currentIndex);
            }
        });
        addView(main, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        split = new View(context);
        addView(split, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        more = new Button(context);
        more.setText("▼");
        more.setGravity(Gravity.CENTER);
        more.setOnClickListener(v -> pickTitle());
        addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void pickTitle() {
        // With fewer than two titles there is nothing to pick, which matches the more button being
        // gone then.
        if (locked || titles.length < 2) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setItems(titles, (d, which) -> {
            // The old index is kept before setCurrentIndex changes it, so left compares against
            // it. From 2, picking 0 gives left true and picking 3 gives false; picking the current
            // title tells nothing.
            int last = currentIndex;
            setCurrentIndex(which);
            if (which != last && changeListener != null) {
                changeListener.onMultipleButtonSelected(which, which < last);
            }
        }).create();
        dialog.show();
        // Changed only when a resource was given; 0 keeps the dialog's default background.
        if (dialogBackgroundResId != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(dialogBackgroundResId);
        }
    }

    public void setMultipleButtonTitles(String[] titles) {
        // A null array is kept as an empty one, so titles is never null.
        this.titles = titles == null ? new String[0] : titles;
        // Clamps the kept index to the new array, so index 3 with two new titles becomes 1. With
        // no titles it becomes 0, which setCurrentIndex ignores, so the index and text stay as
        // they were.
        setCurrentIndex(Math.min(currentIndex, Math.max(this.titles.length - 1, 0)));
        more.setVisibility(this.titles.length > 1 ? VISIBLE : GONE);
    }

    public void setCurrentIndex(int index) {
        // Out-of-range indexes are ignored rather than thrown.
        if (index >= 0 && index < titles.length) {
            currentIndex = index;
            main.setText(titles[index]);
        }
    }

    public void setOnMultipleButtonClickListener(OnMultipleButtonClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnMultipleButtonChangeListener(OnMultipleButtonChangeListener listener) {
        this.changeListener = listener;
    }

    public void setBackgroundResId(int resId) {
        // The same drawable resource goes to both buttons, and the split view keeps its own
        // colour.
        main.setBackgroundResource(resId);
        more.setBackgroundResource(resId);
    }

    public void setDialogBackgroundResId(int resId) {
        this.dialogBackgroundResId = resId;
    }

    public void setMulipleSplitColor(int color) {
        split.setBackgroundColor(color);
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }
}
