/*
 * Declares what a vote bulletin row must supply, as text values plus its Hong Kong market, for
 * concrete rows to fill.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket;

/** A vote bulletin row of the vote info query (the broker's {@link OemVoteBulletin}). */
public abstract class AbsVoteBulletinBean implements IDataBean {
    public abstract String getBulletinNo();

    public abstract String getMotionNo();

    public abstract String getSymbol();

    public abstract String getVotesAvailable();

    public abstract String getNotes();

    public abstract HKMarket getHkMarket();
}
