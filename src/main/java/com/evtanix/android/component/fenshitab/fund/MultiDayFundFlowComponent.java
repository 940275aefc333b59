/*
 * Carries no state or logic and only scopes the listener type, whose two callbacks report unit
 * changes and update-time changes separately, so a title can refresh one without the other.
 */
package com.evtanix.android.component.fenshitab.fund;

/**
 * The stock page's multi-day fund-flow panel. No file holds the panel itself; the files name only
 * the listener through which it tells its title (PanKouTitle) the unit of its figures and the time
 * they were updated.
 */
public class MultiDayFundFlowComponent {

    public interface OnFundTitleChangeListener {
        /** unitType: PanKouTitle.FUND_FLOW or FUND_MULTI; value: the unit, 10000 or 100000000. */
        void onUnitChanged(int unitType, int value);

        /** The figures' update time; empty when there is none. */
        void onUpdateTimeChange(String updateTime);
    }
}
