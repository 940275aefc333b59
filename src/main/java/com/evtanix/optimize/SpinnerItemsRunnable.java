/*
 * Replaces the spinner's adapter with a simple one over the given strings, then selects one index.
 */
package com.evtanix.optimize;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

/** Puts a list of choices into a spinner of the regular-investment registration and selects one. */
public class SpinnerItemsRunnable implements Runnable {
    private final Object page;
    private final String[] items;
    private final Spinner spinner;
    private final int selection;

    public SpinnerItemsRunnable(Object page, String[] items, Spinner spinner, int selection) {
        this.page = page;
        this.items = items;
        this.spinner = spinner;
        this.selection = selection;
    }

    @Override
    public void run() {
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item, items));
        // The selection must come after setAdapter, because the index only has meaning against the
        // new items.
        spinner.setSelection(selection);
    }
}
