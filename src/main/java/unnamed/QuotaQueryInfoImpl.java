/*
 * Wraps one ctrl reply and reads each value from it on every call, with no caching. The getters
 * therefore reflect the struct as it is when they are called.
 */
package unnamed;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

/** QuotaQueryInfo over one ctrl reply: each getter reads the ctrl its StructData names. */
final class QuotaQueryInfoImpl extends QuotaQueryInfo {
    private final StuffCtrlStruct struct;

    QuotaQueryInfoImpl(StuffCtrlStruct struct) {
        this.struct = struct;
    }

    /**
     * Each getter returns whatever getCtrlContent gives for its ctrl id.
     */
    public String getHgtInitQuota() { return struct.getCtrlContent(34819); }

    public String getHgtRemainQuota() { return struct.getCtrlContent(34830); }

    public String getSgtInitQuota() { return struct.getCtrlContent(34820); }

    public String getSgtRemainQuota() { return struct.getCtrlContent(34831); }

    public String getHgtQuotaStatus() { return struct.getCtrlContent(34833); }

    public String getSgtQuotaStatus() { return struct.getCtrlContent(34832); }
}
