/*
 * Defines numeric column ids for a vote-order table and a shared default header whose id list and
 * display-name list line up by position. Subclasses supply the two lists through the interface
 * methods, and the companion hands out the default instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;

public abstract class VoteOrderHeadBase implements IHeadBean {

    /**
     * Column ids; the default header's getHeadIds lists all eleven in the order they are declared
     * here.
     */
    public static final int SYMBOL = 2102;
    public static final int EXCHANGE_ID = 2108;
    public static final int TRADE_DATE = 2001;
    public static final int TRADE_TIME = 2002;
    public static final int BULLETIN_NO = 2622;
    public static final int MOTION_NO = 2135;
    public static final int NUM_FAVOR = 2005;
    public static final int NUM_AGAINST = 2006;
    public static final int NUM_ABSTAIN = 2007;
    public static final int ORDER_NO = 2012;
    public static final int ORDER_STATUS = 2008;

    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    private static final VoteOrderHeadBase EMPTY = new VoteOrderHeadBase() {
        @Override
        @NotNull
        public List<Integer> getHeadIds() {
            List<Integer> voteHeaderIcl = new ArrayList<>();
            voteHeaderIcl.add(Integer.valueOf(VoteOrderHeadBase.SYMBOL));
            voteHeaderIcl.add(Integer.valueOf(VoteOrderHeadBase.EXCHANGE_ID));
            voteHeaderIcl.add(Integer.valueOf(VoteOrderHeadBase.TRADE_DATE));
            voteHeaderIcl.add(Integer.valueOf(VoteOrderHeadBase.TRADE_TIME));
            voteHeaderIcl.add(Integer.valueOf(VoteOrderHeadBase.BULLETIN_NO));
            voteHeaderIcl.add(Integer.valueOf(VoteOrderHeadBase.MOTION_NO));
            voteHeaderIcl.add(Integer.valueOf(VoteOrderHeadBase.NUM_FAVOR));
            voteHeaderIcl.add(Integer.valueOf(VoteOrderHeadBase.NUM_AGAINST));
            voteHeaderIcl.add(Integer.valueOf(VoteOrderHeadBase.NUM_ABSTAIN));
            voteHeaderIcl.add(Integer.valueOf(VoteOrderHeadBase.ORDER_NO));
            voteHeaderIcl.add(Integer.valueOf(VoteOrderHeadBase.ORDER_STATUS));
            return voteHeaderIcl;
        }

        @Override
        @NotNull
        public List<String> getHeadNames() {
            // Names must stay in the same order as the ids in getHeadIds: the name at position i
            // labels the id at position i, so the first labels SYMBOL and the last labels
            // ORDER_STATUS.
            List<String> headShowName = new ArrayList<>();
            headShowName.add("证券代码");
            headShowName.add("交易市场");
            headShowName.add("委托日期");
            headShowName.add("委托时间");
            headShowName.add("公告编号");
            headShowName.add("议案编号");
            headShowName.add("赞成数量");
            headShowName.add("反对数量");
            headShowName.add("弃权数量");
            headShowName.add("委托编号");
            headShowName.add("业务状态");
            return headShowName;
        }
    };

    public static final class Companion {

        private Companion() {
        }

        @NotNull
        public final VoteOrderHeadBase getEMPTY() {
            return EMPTY;
        }
    }

}
