/*
 * Static helpers shared by the list components of this package. firstNonNull picks the first
 * present value, and findList walks a view tree depth-first looking for a ListView. LoadingHelper
 * adds one ProgressBar to an owner ViewGroup the first time it is shown, then only toggles its
 * visibility. The outer class holds no state, and each LoadingHelper keeps only its owner and the
 * spinner it made.
 */
package com.evtanix.android.view.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

/** What the MTab* list components share. */
public final class MTabSupport {

    /**
     * Private, so the class is never instantiated; all its members are static or nested.
     */
    private MTabSupport() {
    }

    /**
     * Scans the arguments in order and returns the first that is not null, or null when all are
     * null or none are given; for example (null, "a", "b") gives "a".
     */
    @SafeVarargs
    static <T> T firstNonNull(T... values) {
        for (T value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** The first ListView in the component's views, or null. */
    static ListView findList(View view) {
        // Pre-order and depth-first, so a ListView nested anywhere under an earlier child wins
        // over a later child that is itself a ListView.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A spinner over the component while its request is out. */
    public static final class LoadingHelper {
        private final ViewGroup owner;
        private ProgressBar progress;

        LoadingHelper(ViewGroup owner) {
            this.owner = owner;
        }

        public void show() {
            if (progress == null) {
                // Created on the first show only, so repeated shows reuse one spinner instead of
                // adding more children to owner.
                progress = new ProgressBar(owner.getContext());
                owner.addView(progress, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            progress.setVisibility(View.VISIBLE);
        }

        public void hide() {
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
        }

        /**
         * False before the first show, because no spinner exists yet.
         */
        public boolean isShowing() {
            return progress != null && progress.getVisibility() == View.VISIBLE;
        }
    }
}
