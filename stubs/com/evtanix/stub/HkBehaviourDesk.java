package com.evtanix.stub;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN answers of the broker's server for the older HK behaviour declaration (公司行为申报, ComBehaviourDeclareAll,
 * on frame 3335), called from {@link HkConnectDesk}. Not part of the app. Its declarations are the newer declaration
 * page's ({@link BehaviorDeclareDesk}), so that either page's queries list them.
 * <ul>
 * <li>3335/21638, the business types: the newer page's (34830 Shanghai's, 34831 Shenzhen's, "id|name" joined by ";").</li>
 * <li>3335/21619, the corporate actions of the HK stocks held: 2102 code, 2167 market (8), 2719 business type, 2137
 *     behaviour code, 2192 the stock's name, 2135 the announcement.</li>
 * <li>3335/21621, a declaration (34827: 0 declare, 1 cancel, 2 query; the newer page's 1, 2, 3): checked by the newer
 *     page's rules, then asked to confirm (3016); 3335/21621 with reqctrl 2001 places the one asked about (3004).</li>
 * <li>3317/21615, the declarations made (the newer page's 3340/21615).</li>
 * </ul>
 */
final class HkBehaviourDesk {
    private final TradeServer server;

    HkBehaviourDesk(TradeServer server) {
        this.server = server;
    }

    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (frameId == 3317 && pageId == 21615) {
            return server.behaviorDeclares.answer(account, 3340, 21615, req);
        }
        if (frameId != 3335) {
            return null;
        }
        if (pageId == 21638) {
            return server.behaviorDeclares.answer(account, 3337, 21638, req);
        }
        if (pageId == 21619) {
            List<String[]> rows = new ArrayList<>();
            for (String[] a : BehaviorDeclareDesk.ACTIONS) {
                if (account.hkHoldings.containsKey(a[0])) {
                    rows.add(new String[]{a[0], "8", a[3], a[1], HKConnectAnswers.name(a[0]), a[4]});
                }
            }
            String[][] cols = new String[6][rows.size()];
            for (int r = 0; r < rows.size(); r++) {
                for (int c = 0; c < 6; c++) {
                    cols[c][r] = rows.get(r)[c];
                }
            }
            return server.table("公司行为申报", new int[]{2102, 2167, 2719, 2137, 2192, 2135},
                    new String[]{"证券代码", "市场", "业务类型", "行为代码", "证券名称", "公告编号"}, cols, new int[0], new String[0]);
        }
        if (pageId == 21621 && req.reqctrl() == 2001) {
            return server.behaviorDeclares.answer(account, 3337, 21622, req);
        }
        if (pageId == 21621) {
            try {
                req.ctrls.put(34827, String.valueOf(Integer.parseInt(TradeServer.orEmpty(req.ctrl(34827))) + 1));
            } catch (NumberFormatException e) {
                req.ctrls.put(34827, "");
            }
            return server.behaviorDeclares.answer(account, 3337, 21621, req);
        }
        return null;
    }
}
