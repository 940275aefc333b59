package com.evtanix.stub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the government-bond reverse repo (国债逆回购). The
 * repos are quoted like other securities (their price is the annual rate, so the five levels 2605/1809 are
 * theirs); a lend takes the money from the cash and stands as an open order (lots of the market's unit) until
 * it is cancelled (2619/2683 with 2135, which gives the money back).
 *
 * <ul>
 * <li>4010/3102 (type=HUSHEN_BOND) the repos: 55 code, 4 name, 34338 market (19 Shanghai, 35 Shenzhen),
 *     10 annual rate, 36014 the income of 100,000 a day, 197 the day principal and interest arrive, 130 the
 *     interest days.</li>
 * <li>2605/1807 without a code: the funds that can be lent, 36625.</li>
 * <li>2626/22611 (2102) the repo's terms: 36640 interest days, 36641 days the money is held, 36642 fee rate,
 *     36643 today, 36644 the day the money can be used, 36645 the day it can be taken out.</li>
 * <li>2626/1805 (or 22610) reqctrl 4530 checks a lend (2102 code, 2127 rate, 36621 lots, 36659 amount) and asks
 *     to confirm it (3016); reqctrl 2001 places the checked lend (3004 with its contract number). A repo not
 *     quoted, a rate not above 0, an amount off the market's step (Shanghai 100,000, Shenzhen 1,000) or above
 *     the cash is refused (3008).</li>
 * </ul>
 */
final class ReverseRepoDesk {

    /** code, name, market, rate, days. */
    private static final Object[][] REPOS = {
            {"204001", "GC001", "19", 2.105, 1}, {"204002", "GC002", "19", 2.060, 2},
            {"204003", "GC003", "19", 2.030, 3}, {"204004", "GC004", "19", 2.010, 4},
            {"204007", "GC007", "19", 1.985, 7}, {"204014", "GC014", "19", 1.960, 14},
            {"131810", "R-001", "35", 2.095, 1}, {"131811", "R-002", "35", 2.050, 2},
            {"131800", "R-003", "35", 2.020, 3}, {"131809", "R-004", "35", 2.000, 4},
            {"131801", "R-007", "35", 1.975, 7}, {"131802", "R-014", "35", 1.950, 14},
    };

    private final TradeServer server;
    /** The lend checked and waiting for its confirmation, by account: code, amount, lots. */
    private final Map<Account, Object[]> waiting = new WeakHashMap<>();
    private int nextContract = 800001;

    ReverseRepoDesk(TradeServer server) {
        this.server = server;
        for (Object[] repo : REPOS) {
            double rate = (Double) repo[3];
            server.quotes.put((String) repo[0], new TradeServer.Quote((String) repo[0], (String) repo[1], rate, rate));
        }
    }

    /** The answer to a reverse repo request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        if (frameId == 4010 && pageId == 3102) {
            return list();
        }
        boolean funds = frameId == 2605 && pageId == 1807 && req.ctrl(2102) == null;
        boolean lend = frameId == 2626 && (pageId == 1805 || pageId == 22610 || pageId == 22611);
        if (!funds && !lend) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        if (funds) {
            return server.table("资金", new int[]{36625}, new String[]{"可用资金"},
                    new String[][]{{TradeServer.money(account.cash)}}, new int[0], new String[0]);
        }
        if (pageId == 22611) {
            return terms(req.ctrl(2102));
        }
        return req.reqctrl() == 2001 ? place(account) : check(account, req);
    }

    private static Object[] repo(String code) {
        for (Object[] repo : REPOS) {
            if (repo[0].equals(code)) {
                return repo;
            }
        }
        return null;
    }

    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(c.getTime());
    }

    private Reply list() {
        String[][] cols = new String[7][REPOS.length];
        for (int r = 0; r < REPOS.length; r++) {
            Object[] repo = REPOS[r];
            double rate = (Double) repo[3];
            int days = (Integer) repo[4];
            cols[0][r] = (String) repo[0];
            cols[1][r] = (String) repo[1];
            cols[2][r] = (String) repo[2];
            cols[3][r] = String.format(Locale.ROOT, "%.3f", rate);
            cols[4][r] = TradeServer.money(100000 * rate / 100 / 365);
            // The day the money arrives is found by counting calendar days from today. Weekends
            // and holidays are not taken into account, so a 1-day repo lent on a Friday shows
            // Saturday. On the exchanges, the principal and interest of such a lend arrive on a
            // trading day.
            cols[5][r] = day(days);
            cols[6][r] = "" + days;
        }
        return server.table("国债逆回购", new int[]{55, 4, 34338, 10, 36014, 197, 130},
                new String[]{"代码", "名称", "市场", "年化收益率", "10万日收益", "本息到账", "计息天数"}, cols, new int[0], new String[0]);
    }

    private Reply terms(String code) {
        Object[] repo = repo(code);
        if (repo == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "证券代码不存在: " + code);
        }
        int days = (Integer) repo[4];
        // The interest days are always the repo's nominal days, whatever today is. On the
        // exchanges, a repo lent before a weekend or holiday accrues interest over the days that
        // are not traded as well, for example three days for a 1-day repo lent on a Friday.
        return TradeServer.ctrl(new int[]{2102, 36640, 36641, 36642, 36643, 36644, 36645},
                new String[]{code, "" + days, "" + days, String.format(Locale.ROOT, "%.6f", 0.00001 * Math.min(days, 10)),
                        day(0), day(days), day(days + 1)});
    }

    private Reply check(Account account, Request req) {
        Object[] repo = repo(req.ctrl(2102));
        if (repo == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "证券代码不存在: " + req.ctrl(2102));
        }
        long amount;
        double rate;
        try {
            amount = Long.parseLong(TradeServer.orEmpty(req.ctrl(36659)));
            rate = Double.parseDouble(TradeServer.orEmpty(req.ctrl(2127)));
        } catch (NumberFormatException e) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "借出金额或年化收益率无效");
        }
        long step = "19".equals(repo[2]) ? 100000 : 1000;
        if (rate <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "年化收益率须大于0");
        }
        if (amount <= 0 || amount % step != 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "借出金额须为" + step + "元的整数倍");
        }
        if (amount > account.cash) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用资金不足: 可用" + TradeServer.money(account.cash) + "元");
        }
        int lots = (int) (amount / ("19".equals(repo[2]) ? 1000 : 100));
        waiting.put(account, new Object[]{repo[0], amount, lots});
        return TradeServer.text(3016, "借出确认", String.format(Locale.ROOT, "%s(%s) 年化收益率%s%%，借出%d元，确认借出吗？",
                repo[1], repo[0], req.ctrl(2127), amount));
    }

    private Reply place(Account account) {
        Object[] lend = waiting.remove(account);
        if (lend == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的借出委托");
        }
        long amount = (Long) lend[1];
        int lots = (Integer) lend[2];
        if (amount > account.cash) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用资金不足");
        }
        account.cash -= amount;
        String contract = "" + nextContract++;
        account.orders.add(new TradeServer.Order(contract, (String) lend[0], true, (double) amount / lots, lots, TradeServer.now()));
        return TradeServer.text(TradeServer.ID_OK, "借出成功", "借出委托已提交，合同编号: " + contract);
    }
}
