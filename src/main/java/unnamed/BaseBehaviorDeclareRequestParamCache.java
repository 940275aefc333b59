/*
 * An immutable holder: every field is set once by the constructor and never changed. Only the sgt
 * flag and the confirm text are exposed, through isSgt and getCacheParam.
 */
package unnamed;

import com.evtanix.component.base.MessageInfo;
import com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.data.DeclareType;

/** A submitted behaviour declaration kept for its confirm: what was sent and the server's confirm text. */
public class BaseBehaviorDeclareRequestParamCache {
    private final String stockCode;
    private final String tradeNum;
    private final String behaviorCode;
    private final BusinessType businessType;
    private final DeclareType declareType;
    private final String amount;
    /**
     * Passed in separately from businessType and stored as given, not derived from it.
     */
    private final boolean sgt;
    private final BehaviorCodeInfo behaviorCodeInfo;
    /**
     * The confirm text the server returned for the submit, kept so the confirm step can show it.
     */
    private final MessageInfo cacheParam;

    public BaseBehaviorDeclareRequestParamCache(String stockCode, String tradeNum, String behaviorCode, BusinessType businessType,
            DeclareType declareType, String amount, boolean sgt, BehaviorCodeInfo behaviorCodeInfo, MessageInfo cacheParam) {
        this.stockCode = stockCode;
        this.tradeNum = tradeNum;
        this.behaviorCode = behaviorCode;
        this.businessType = businessType;
        this.declareType = declareType;
        this.amount = amount;
        this.sgt = sgt;
        this.behaviorCodeInfo = behaviorCodeInfo;
        this.cacheParam = cacheParam;
    }

    public boolean isSgt() { return sgt; }

    /** The server's confirm text of the submit. */
    public MessageInfo getCacheParam() { return cacheParam; }
}
