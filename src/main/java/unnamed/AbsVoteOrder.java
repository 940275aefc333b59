/*
 * Declares, for concrete vote records, the row of values by column id that IDataBean asks for. It
 * also declares text getters for the bulletin, motion, stock and order, for when the vote was
 * entered, for its status and for the votes cast each way.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket;

import java.util.Map;

/** A vote declared, as the vote records list it: its values by column id and the fields read from them. */
public abstract class AbsVoteOrder implements IDataBean {
    @Override
    public abstract Map<Integer, String> getRowData();

    public abstract String getBulletinNo();

    public abstract HKMarket getHkMarket();

    public abstract String getInsertDate();

    public abstract String getInsertTime();

    public abstract String getMotionNo();

    public abstract String getNumberAbstain();

    public abstract String getNumberAgainst();

    public abstract String getNumberFavor();

    public abstract String getOrderNo();

    public abstract String getOrderStatus();

    public abstract String getSymbol();
}
