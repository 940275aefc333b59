/*
 * Holds a per-line descriptor whose one flag is set in the constructor and only read afterwards.
 */
package com.evtanix.android.component.curve;

/**
 * The curve lines' descriptions; only the description itself is used here.
 */
public class CurveLineParser {
    /** One line of a curve: whether its values show in the horizontal chart's indicator row. */
    public static class EQCurveLineDesc {
        /**
         * Final, so a line's setting cannot change once its descriptor exists.
         */
        private final boolean showHoriIndicator;

        public EQCurveLineDesc(boolean showHoriIndicator) {
            this.showHoriIndicator = showHoriIndicator;
        }

        public boolean isShowHoriIndicator() {
            return showHoriIndicator;
        }
    }
}
