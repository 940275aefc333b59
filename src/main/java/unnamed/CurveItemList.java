/*
 * Holds a text row's model. setItems replaces the items and tells the one listener, which gets the
 * live list rather than a snapshot and so sees later changes too. copy gives a new model with the
 * same item and description objects but no listener.
 */
package unnamed;

import com.evtanix.android.component.curve.CurveLineParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A chart's text row: its name/value items, the text shown while the cursor is hidden, and the
 * descriptions of the lines they belong to. The view that shows it listens for new items.
 */
public class CurveItemList {
    /** Told when the items change. */
    public interface OnDataSetChangeListener {
        void onDataSetChange(List<CurveItem> list);
    }

    /**
     * Synchronized, so single calls from several threads don't corrupt it. setItems clears and
     * then adds in two separate calls, so another reader may briefly see the list empty.
     */
    private final List<CurveItem> items = Collections.synchronizedList(new ArrayList<>());
    private final List<CurveLineParser.EQCurveLineDesc> descs = new ArrayList<>();
    private int textColor = -1;
    private String cursorText;
    private OnDataSetChangeListener listener;

    public List<CurveItem> getItems() {
        return items;
    }

    public void setItems(List<CurveItem> list) {
        items.clear();
        items.addAll(list);
        if (listener != null) {
            listener.onDataSetChange(items);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getCursorText() {
        return cursorText;
    }

    public void setCursorText(String cursorText) {
        this.cursorText = cursorText;
    }

    public int getDescCount() {
        return descs.size();
    }

    public CurveLineParser.EQCurveLineDesc getDesc(int index) {
        return descs.get(index);
    }

    /**
     * Later descriptions shift down by one, so indexes taken earlier for getDesc move.
     */
    public void removeDesc(int index) {
        descs.remove(index);
    }

    public void setDataSetChangeListener(OnDataSetChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Changes to the copy notify nobody, since its listener stays null.
     */
    public CurveItemList copy() {
        CurveItemList copy = new CurveItemList();
        copy.items.addAll(items);
        copy.descs.addAll(descs);
        copy.textColor = textColor;
        copy.cursorText = cursorText;
        return copy;
    }
}
