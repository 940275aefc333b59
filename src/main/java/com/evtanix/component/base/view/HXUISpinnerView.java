/*
 * A tappable row that shows a chosen text, or a hint while that text is empty, and opens a popup
 * list of adapter items beneath itself. The page supplies the items either as a ListAdapter or
 * through the Adapter interface, which is wrapped into one. A tap on the row calls showDropDown,
 * which builds the popup once and reuses it after that. Choosing an item closes the popup and then
 * calls the listener; the item click does not change the shown text, so the listener must call
 * setText.
 */
package com.evtanix.component.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.evtanix.component.base.databinding.HxuiSpinnerViewBinding;
import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A drop-down selector: shows the chosen text (or the hint), and on a tap lists the adapter's items
 * under itself; choosing one reports (position, item view, this spinner) to the item listener.
 */
public class HXUISpinnerView extends HXUILinearLayout {

    private final HxuiSpinnerViewBinding binding;
    private ListAdapter adapter;
    private Function3<? super Integer, ? super View, ? super HXUISpinnerView, Unit> onItemClickListener;
    /**
     * Null until the first showDropDown; after that the same popup is reused.
     */
    private ListPopupWindow popup;

    public HXUISpinnerView(Context context) {
        this(context, null);
    }

    public HXUISpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXUISpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The layout's views are inflated into this view as its children.
        binding = HxuiSpinnerViewBinding.inflate(LayoutInflater.from(context), this);
        // Values come from the XML attributes, then from the default style attribute. The array is
        // recycled in finally even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HXUISpinnerView, defStyleAttr, 0);
        try {
            binding.tvEditText.setHint(a.getText(R.styleable.HXUISpinnerView_android_hint));
            CharSequence text = a.getText(R.styleable.HXUISpinnerView_android_text);
            // With no text attribute, setText is skipped, so the layout's own visibility decides
            // whether the text or the hint shows first.
            if (text != null) {
                setText(text);
            }
        } finally {
            a.recycle();
        }
        // A tap anywhere on the row opens the list; showDropDown itself ignores the tap when there
        // is nothing to show or the spinner is disabled.
        setOnClickListener(v -> showDropDown());
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // A popup that already exists gets the new adapter at once; otherwise showDropDown hands
        // the adapter over when it builds the popup.
        if (popup != null) {
            popup.setAdapter(adapter);
        }
    }

    /** Items the page makes itself (OpenAccountPage's SpinnerAdapter): their count, and a view made and bound for each. */
    public interface Adapter {
        int getCount();

        void bindView(int position, View itemView, ViewGroup parent);

        View createView(int position, ViewGroup parent, LayoutInflater inflater);
    }

    /** Lists the page's items (an {@link Adapter}) under the spinner. */
    public void setAdapter(final Adapter items) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.getCount();
            }

            @Override
            public Object getItem(int position) {
                // Items carry no data object: both the item and its id are just the position.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is rebound without calling createView, so bindView must fully
                // reset a view that was made for any other position.
                View view = convertView != null ? convertView
                        : items.createView(position, parent, LayoutInflater.from(parent.getContext()));
                items.bindView(position, view, parent);
                return view;
            }
        });
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(Function3<? super Integer, ? super View, ? super HXUISpinnerView, Unit> listener) {
        this.onItemClickListener = listener;
    }

    /** The chosen text; the hint shows while it is empty. */
    public void setText(CharSequence text) {
        binding.tvText.setText(text);
        // Null and empty both count as empty. In that case the chosen-text view is set to GONE and
        // the hint view is shown; any other text swaps the two.
        boolean empty = TextUtils.isEmpty(text);
        binding.tvText.setVisibility(empty ? GONE : VISIBLE);
        binding.tvEditText.setVisibility(empty ? VISIBLE : GONE);
    }

    public CharSequence getText() {
        // Returns the chosen text even while the hint is showing, so an empty result means nothing
        // has been chosen.
        return binding.tvText.getText();
    }

    public void setHint(CharSequence hint) {
        binding.tvEditText.setHint(hint);
    }

    public boolean isShowingDropDown() {
        return popup != null && popup.isShowing();
    }

    /** Lists the adapter's items under the spinner. */
    public void showDropDown() {
        // Does nothing when there is no adapter, the adapter has no items, or the spinner is
        // disabled.
        if (adapter == null || adapter.getCount() == 0 || !isEnabled()) {
            return;
        }
        if (popup == null) {
            popup = new ListPopupWindow(getContext());
            // Modal, so the popup takes focus while it is shown.
            popup.setModal(true);
            popup.setOnItemClickListener((parent, view, position, id) -> {
                // The popup is dismissed before the listener runs, so a listener that opens
                // another drop-down or a dialog starts with this popup closed.
                popup.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.invoke(position, view, this);
                }
            });
        }
        // The adapter and anchor are set on every show, so an adapter swapped in since the last
        // show is the one used.
        popup.setAdapter(adapter);
        popup.setAnchorView(this);
        // Matches the spinner's width once it has been laid out. Before the first layout the width
        // is 0, and the popup sizes itself to its content.
        popup.setWidth(getWidth() > 0 ? getWidth() : ListPopupWindow.WRAP_CONTENT);
        popup.show();
    }

    public void dismissDropDown() {
        // If the drop-down was never opened, there is nothing to close.
        if (popup != null) {
            popup.dismiss();
        }
    }
}
