package com.evtanix.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the shares an account has pledged, read from its
 * stock-pledge loans ({@link MicroLoanServer}).
 *
 * <ul>
 * <li>3563/20518: 2135 contract, 2102 code, 2103 name, 2117 shares pledged, 2139 loan date, 2140 repay date.</li>
 * </ul>
 */
final class PledgeFlowAnswers {
    private PledgeFlowAnswers() {
    }

    /** The answer to a pledged-shares request, or null when the request is not one. */
    static Reply answer(TradeServer server, Account account, int frameId, int pageId, Request req) {
        if (frameId != 3563 || pageId != 20518) {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        for (MicroLoanServer.Loan loan : server.microLoans.loansOf(account)) {
            for (Map.Entry<String, Integer> p : loan.pledged.entrySet()) {
                TradeServer.Quote q = server.quotes.get(p.getKey());
                rows.add(new String[]{loan.contract, p.getKey(), q == null ? "" : q.name, "" + p.getValue(),
                        loan.startDate, loan.dueDate});
            }
        }
        return server.rows("股份质押", new int[]{2135, 2102, 2103, 2117, 2139, 2140},
                new String[]{"合同编号", "证券代码", "证券名称", "质押数量", "借款日期", "到期日期"}, rows);
    }
}
