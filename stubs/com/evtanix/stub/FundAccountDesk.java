package com.evtanix.stub;

import static com.evtanix.stub.TradeServer.ID_FAIL;
import static com.evtanix.stub.TradeServer.money;
import static com.evtanix.stub.TradeServer.now;
import static com.evtanix.stub.TradeServer.orEmpty;
import static com.evtanix.stub.TradeServer.text;
import static com.evtanix.stub.TradeServer.today;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Bank;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN, part of the trading-server stand-in ({@link TradeServer}), asked by {@link BankTransferDesk}:
 * the transfer between an account's fund accounts, one a bank (frame 2904). The main bank's fund
 * account is the account's cash; each other bank's is its {@code Bank.fund}.
 *
 * <p>20007 lists the fund accounts (ctrl 36714, one a line: the bank, its currency and the currency's
 * digit), the money the first can send (2110) and whether the fund password shows (36716); 20023 (36717 the
 * account) answers that account's money (2110); 20008 (36720 out, 36721 in, 36719 fund password, 2624
 * amount) is checked and asked back (text 3046); 20009 carries it out (text 3012) and records it in the
 * account's transfers. Refused (text 3008): a wrong fund password, the same account both ways, an amount
 * that is no number, not above 0 or past what the account holds.
 */
final class FundAccountDesk {
    private int pendingOut = -1;
    private int pendingIn;
    private double pendingAmount;

    Reply answer(Account account, int pageId, Request req) {
        switch (pageId) {
            case 20007: {
                StringBuilder names = new StringBuilder();
                for (Bank bank : account.banks) {
                    names.append(bank.name).append(" 人民币0\n");
                }
                return BankTransferDesk.ctrl(new int[]{36714, 2110, 36716},
                        new int[]{BankTransferDesk.SHOWN, BankTransferDesk.SHOWN, BankTransferDesk.SHOWN},
                        new String[]{names.toString(), "\n" + money(account.cash) + "\n", ""});
            }
            case 20023:
                return BankTransferDesk.ctrl(new int[]{2110}, new int[]{BankTransferDesk.SHOWN},
                        new String[]{"\n" + money(fund(account, index(account, req.ctrl(36717)))) + "\n"});
            case 20008:
                return ask(account, index(account, req.ctrl(36720)), index(account, req.ctrl(36721)),
                        req.ctrl(36719), req.ctrl(2624));
            case 20009:
                return confirm(account);
            default:
                return text(ID_FAIL, "转账失败", "不支持的请求");
        }
    }

    private Reply ask(Account account, int out, int in, String password, String amountText) {
        pendingOut = -1;
        if (out < 0 || in < 0 || out == in) {
            return text(ID_FAIL, "转账失败", "转出账户和转入账户不能相同");
        }
        double amount;
        try {
            amount = Double.parseDouble(orEmpty(amountText).trim());
        } catch (NumberFormatException e) {
            return text(ID_FAIL, "转账失败", "转账金额无效");
        }
        if (amount <= 0) {
            return text(ID_FAIL, "转账失败", "转账金额无效");
        }
        if (!account.password.equals(orEmpty(password))) {
            return text(ID_FAIL, "转账失败", "资金密码错误");
        }
        if (amount > fund(account, out)) {
            return text(ID_FAIL, "转账失败", "可转资金不足");
        }
        pendingOut = out;
        pendingIn = in;
        pendingAmount = amount;
        return text(3046, "转账确认", "从" + account.banks.get(out).name + "资金账户转" + money(amount) + "元到"
                + account.banks.get(in).name + "资金账户，是否确认？");
    }

    private Reply confirm(Account account) {
        int out = pendingOut;
        pendingOut = -1;
        if (out < 0) {
            return text(ID_FAIL, "转账失败", "没有待确认的转账");
        }
        if (pendingAmount > fund(account, out)) {
            return text(ID_FAIL, "转账失败", "可转资金不足");
        }
        add(account, out, -pendingAmount);
        add(account, pendingIn, pendingAmount);
        account.transfers.add(new String[]{today(), now(), "资金划转", money(pendingAmount), money(account.cash),
                account.banks.get(out).name + "→" + account.banks.get(pendingIn).name, "已成功"});
        return text(3012, "转账成功", "划转已受理，" + account.banks.get(out).name + "资金账户余额: "
                + money(fund(account, out)));
    }

    /**
     * The capital of the fund accounts (2906/20013): one row a bank (2908 account, 2173 bank, 2172 currency, 2137
     * main or not, 2138 state, 2116 balance, 2110 available, 2112 withdrawable) and the 汇总 row.
     */
    static Reply capital(TradeServer server, Account account) {
        java.util.List<String[]> rows = new java.util.ArrayList<>();
        double total = 0;
        for (int i = 0; i < account.banks.size(); i++) {
            String money = money(fund(account, i));
            total += fund(account, i);
            rows.add(new String[]{account.id + "-" + i, account.banks.get(i).name, "人民币", i == 0 ? "主账户" : "辅账户",
                    "正常", money, money, money});
        }
        rows.add(new String[]{"汇总", "", "人民币", "", "", money(total), money(total), money(total)});
        return server.rows("账户资金", new int[]{2908, 2173, 2172, 2137, 2138, 2116, 2110, 2112},
                new String[]{"资金账号", "银行", "币种", "主辅", "状态", "资金余额", "可用资金", "可取资金"}, rows);
    }

    /** The money of fund account i: the cash for the main bank, else the bank's fund account. */
    static double fund(Account account, int i) {
        return i == 0 ? account.cash : account.banks.get(i).fund;
    }

    static void add(Account account, int i, double amount) {
        if (i == 0) {
            account.cash += amount;
        } else {
            account.banks.get(i).fund += amount;
        }
    }

    private static int index(Account account, String value) {
        try {
            int i = Integer.parseInt(orEmpty(value).trim());
            return i >= 0 && i < account.banks.size() ? i : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
