/*
 * Wrapper over one row of field ids to strings. Each getter reads its id and gives "" when the id
 * is absent. getMarket parses the market field through HKMarket.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.bean;

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket;

import java.util.Map;

import unnamed.IDataBean;

/**
 * A corporate action a declaration may be made for (公司行为信息), one row of the info query: the
 * stock (2102 code, 2103 name, 2167 market), the behaviour (2137 code, 2619 name), its business
 * category (2719), announcement (2135) and the declaration period (2001 to 2013).
 */
public class AbsCompanyConductBean implements IDataBean {
    /**
     * The caller's map is held as given, not copied, and getRowData returns that same map.
     */
    private final Map<Integer, String> data;

    public AbsCompanyConductBean(Map<Integer, String> data) {
        this.data = data;
    }

    private String value(int id) {
        String value = data.get(id);
        return value == null ? "" : value;
    }

    @Override
    public Map<Integer, String> getRowData() { return data; }

    public String getStockCode() { return value(2102); }
    public String getStockName() { return value(2103); }
    /**
     * This reads the raw field, so a missing, blank or unknown market gives UNDEFINE rather than
     * "".
     */
    public HKMarket getMarket() { return HKMarket.Companion.fromCode(data.get(2167), HKMarket.UNDEFINE); }
    public String getBehaviorCode() { return value(2137); }
    public String getBehaviorName() { return value(2619); }
    public String getBusinessCategory() { return value(2719); }
    public String getAnnouncementNo() { return value(2135); }
    public String getStartDate() { return value(2001); }
    public String getEndDate() { return value(2013); }
}
