package com.evtanix.stub;

import static com.evtanix.stub.TradeServer.CTRL;
import static com.evtanix.stub.TradeServer.ID_FAIL;
import static com.evtanix.stub.TradeServer.encode;
import static com.evtanix.stub.TradeServer.money;
import static com.evtanix.stub.TradeServer.now;
import static com.evtanix.stub.TradeServer.orEmpty;
import static com.evtanix.stub.TradeServer.text;
import static com.evtanix.stub.TradeServer.today;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Bank;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN, part of the trading-server stand-in ({@link TradeServer}): the bank-securities transfer
 * desk of one connection. It answers from the account's banks (TradeServer.Bank: name, password,
 * balance, which passwords each way asks for) and cash; a transfer is asked, confirmed, then moves
 * the money and is recorded in the account's transfers.
 *
 * <p>Single bank, bank to securities, frame 1826: an empty request lists the banks (ctrl 116, one a
 * line) and which passwords show (ctrl types of 96 bank and 97 fund password for the transfer, 103
 * and 120 for the balance query; bit 0x8000000 hides one); reqctrl=6015 (116 bank, 103/120
 * passwords) answers the bank balance (ctrl 102, "\nbalance\n"); reqctrl=6011 (116 bank, 96/97
 * passwords, 98 amount) is checked and asked back (text 3014); frame 1830 reqctrl=6013 carries it
 * out (text 3010).
 * <p>Securities to bank, frame 1828: a request (118 bank) lists the banks (118), the passwords (99
 * bank, 100 fund) and the money that can go out (102); reqctrl=6012 (118 bank, 99/100 passwords,
 * 101 amount) is asked back (text 3015); frame 1831 reqctrl=6014 carries it out (text 3012).
 * <p>Capital out, frame 2678: page 20284 answers the funds that can go out (ctrl 36844); a request with
 * 3013 (trade password) and 36725 (amount) sends them to the main bank at once (text 3012).
 * <p>The transfer between the fund accounts of the banks, frame 2904, and their capital, 2906: {@link FundAccountDesk}.
 * <p>Several banks, to securities and back (2902, 2903) and fund collection (2905): {@link MultiBankTransferDesk}.
 * <p>The margin account's bank to securities, frame 2873 (confirmed by 2873/1997), securities to bank, 2874 (by
 * 2874/1999), and its transfers, 2875: see margin.
 * <p>Refused (text 3008, the server's message): a wrong bank or fund password, an amount past the
 * bank balance or the money that can go out, an amount that is no number or not above 0.
 */
final class BankTransferDesk {
    static final int SHOWN = 1;
    static final int HIDDEN = 0x8000000 | 1;

    private final TradeServer server;
    /** The transfers between the fund accounts of the banks (2904). */
    private final FundAccountDesk fundAccounts = new FundAccountDesk();
    /** Several banks: to securities and back (2902, 2903) and fund collection (2905). */
    private final MultiBankTransferDesk multiBank;
    /** The transfer asked and not yet confirmed: bank, amount, into securities or out. */
    private Bank pendingBank;
    private double pendingAmount;
    private boolean pendingIn;

    BankTransferDesk(TradeServer server) {
        this.server = server;
        this.multiBank = new MultiBankTransferDesk(server);
    }

    /** The reply to a transfer request, or null when the request is not the desk's. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        boolean capitalOut = frameId == 2678 && (pageId == 20282 || pageId == 20284);
        if (frameId == 2904) {
            return account == null ? text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户")
                    : fundAccounts.answer(account, pageId, req);
        }
        if (frameId == 2902 || frameId == 2903 || frameId == 2905) {
            return account == null ? text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户")
                    : multiBank.answer(account, frameId, pageId, req);
        }
        if (frameId == 2906 && pageId == 20013) {
            return account == null ? text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户")
                    : FundAccountDesk.capital(server, account);
        }
        if (frameId == 2910 && (pageId == 20019 || pageId == 20020)) {
            return account == null ? text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户")
                    : history(account, orEmpty(req.ctrl(3619)), orEmpty(req.ctrl(3620)));
        }
        if (frameId == 2873 || frameId == 2874 || frameId == 2875 || frameId == 2915) {
            return account == null ? text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户")
                    : margin(account, frameId, pageId, req);
        }
        if (frameId != 1826 && frameId != 1828 && frameId != 1830 && frameId != 1831 && !capitalOut) {
            return null;
        }
        if (account == null) {
            return text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        if (capitalOut) {
            return capitalOut(account, req);
        }
        int reqctrl = req.reqctrl();
        if (frameId == 1830 || frameId == 1831) {
            return confirm(account, frameId == 1830);
        }
        if (frameId == 1826) {
            if (reqctrl == 6015) {
                Bank bank = bank(account, req.ctrl(116));
                if (bank.needBankPasswordIn && !bank.password.equals(orEmpty(req.ctrl(103)))) {
                    return text(ID_FAIL, "查询失败", "银行密码错误");
                }
                return ctrl(new int[]{102}, new int[]{SHOWN}, new String[]{"\n" + money(bank.balance) + "\n"});
            }
            if (reqctrl == 6011) {
                return ask(account, bank(account, req.ctrl(116)), true, req.ctrl(96), req.ctrl(97), req.ctrl(98));
            }
            // the page asks without its bank: the passwords shown are those of the first bank (all banks
            // here ask the same way into securities)
            Bank first = account.banks.get(0);
            return ctrl(new int[]{116, 96, 97, 103, 120}, new int[]{SHOWN, flag(first.needBankPasswordIn),
                    flag(first.needFundPasswordIn), flag(first.needBankPasswordIn), HIDDEN}, new String[]{names(account), "", "", "", ""});
        }
        Bank bank = bank(account, req.ctrl(118));
        if (reqctrl == 6012) {
            return ask(account, bank, false, req.ctrl(99), req.ctrl(100), req.ctrl(101));
        }
        return ctrl(new int[]{118, 99, 100, 102}, new int[]{SHOWN, flag(bank.needBankPasswordOut),
                flag(bank.needFundPasswordOut), SHOWN}, new String[]{names(account), "", "", "\n" + money(account.cash) + "\n"});
    }

    private Reply ask(Account account, Bank bank, boolean in, String bankPassword, String fundPassword, String amountText) {
        pendingBank = null;
        double amount;
        try {
            amount = Double.parseDouble(orEmpty(amountText).trim());
        } catch (NumberFormatException e) {
            return text(ID_FAIL, "转账失败", "转账金额无效");
        }
        if (amount <= 0) {
            return text(ID_FAIL, "转账失败", "转账金额无效");
        }
        if ((in ? bank.needBankPasswordIn : bank.needBankPasswordOut) && !bank.password.equals(orEmpty(bankPassword))) {
            return text(ID_FAIL, "转账失败", "银行密码错误");
        }
        if ((in ? bank.needFundPasswordIn : bank.needFundPasswordOut) && !account.password.equals(orEmpty(fundPassword))) {
            return text(ID_FAIL, "转账失败", "资金密码错误");
        }
        if (in ? amount > bank.balance : amount > account.cash) {
            return text(ID_FAIL, "转账失败", in ? "银行余额不足" : "可转资金不足");
        }
        pendingBank = bank;
        pendingAmount = amount;
        pendingIn = in;
        return text(in ? 3014 : 3015, "", (in ? "从" + bank.name + "转入证券账户" : "从证券账户转出到" + bank.name)
                + money(amount) + "元，是否确认？");
    }

    /**
     * The margin account's bank to securities (2873) with its main bank: 1996 without reqctrl the page's state
     * (36700 the bank, 36702/36703 the passwords' flags, 36705 the row of the balance); reqctrl 5114 the bank
     * balance (36706 bank, 36707 fund password); reqctrl 5113 the transfer asked (36702, 36703 passwords,
     * 36704 amount; text 3014); 1997 carries it out (text 3010). 2875/2011: the day's transfers; 2915/20055 those of
     * a date range (36633/36634).
     */
    private Reply margin(Account account, int frameId, int pageId, Request req) {
        Bank bank = account.banks.get(0);
        if (frameId == 2875 || frameId == 2915) {
            return server.transferTable(account);
        }
        boolean in = frameId == 2873;
        if (pageId == 1997 || pageId == 1999) {
            return confirm(account, in);
        }
        int reqctrl = req.reqctrl();
        if (reqctrl == 5114) {
            if (bank.needBankPasswordIn && !bank.password.equals(orEmpty(req.ctrl(36706)))) {
                return text(ID_FAIL, "查询失败", "银行密码错误");
            }
            return ctrl(new int[]{36705}, new int[]{SHOWN}, new String[]{"\n" + money(bank.balance) + "\n"});
        }
        if (reqctrl == 5113) {
            return ask(account, bank, in, req.ctrl(36702), req.ctrl(36703), req.ctrl(36704));
        }
        return ctrl(new int[]{36700, 36702, 36703, 36705}, new int[]{SHOWN, flag(in ? bank.needBankPasswordIn
                : bank.needBankPasswordOut), flag(in ? bank.needFundPasswordIn : bank.needFundPasswordOut), SHOWN},
                new String[]{bank.name + "\n", "", "", in ? "" : "\n" + money(account.cash) + "\n"});
    }

    /** Capital out (2678): the funds that can go out (ctrl 36844), or out to the main bank at once (3013 trade password, 36725 amount). */
    private Reply capitalOut(Account account, Request req) {
        if (req.ctrl(36725) == null) {
            return ctrl(new int[]{36844}, new int[]{SHOWN}, new String[]{money(account.cash)});
        }
        if (!account.password.equals(orEmpty(req.ctrl(3013)))) {
            return text(ID_FAIL, "转出失败", "交易密码错误");
        }
        Reply refused = ask(account, account.banks.get(0), false, null, account.password, req.ctrl(36725));
        if (pendingBank == null) {
            return refused;
        }
        return confirm(account, false);
    }

    private Reply confirm(Account account, boolean in) {
        Bank bank = pendingBank;
        pendingBank = null;
        if (bank == null || pendingIn != in) {
            return text(ID_FAIL, "转账失败", "没有待确认的转账");
        }
        if (in ? pendingAmount > bank.balance : pendingAmount > account.cash) {
            return text(ID_FAIL, "转账失败", in ? "银行余额不足" : "可转资金不足");
        }
        bank.balance += in ? -pendingAmount : pendingAmount;
        account.cash += in ? pendingAmount : -pendingAmount;
        account.transfers.add(new String[]{today(), now(), in ? "银行转证券" : "证券转银行", money(pendingAmount),
                money(account.cash), bank.name, "已成功"});
        return text(in ? 3010 : 3012, "转账成功", "转账已受理，可用资金: " + money(account.cash));
    }

    /** The transfer-history table (2910): the account's transfers from start to end (yyyyMMdd; empty: no bound). */
    private Reply history(Account account, String from, String to) {
        List<String[]> list = new ArrayList<>();
        for (String[] t : account.transfers) {
            if ((from.isEmpty() || t[0].compareTo(from) >= 0) && (to.isEmpty() || t[0].compareTo(to) <= 0)) {
                list.add(t);
            }
        }
        return server.rows("转账历史", new int[]{2139, 2140, 2109, 2133, 36625, 2156, 2105},
                new String[]{"日期", "时间", "业务", "金额", "可用资金", "银行", "状态"}, list);
    }

    private static Bank bank(Account account, String index) {
        try {
            int i = Integer.parseInt(orEmpty(index).trim());
            if (i >= 0 && i < account.banks.size()) {
                return account.banks.get(i);
            }
        } catch (NumberFormatException ignored) {
            // the first bank
        }
        return account.banks.get(0);
    }

    private static String names(Account account) {
        StringBuilder names = new StringBuilder();
        for (Bank bank : account.banks) {
            names.append(bank.name).append('\n');
        }
        return names.toString();
    }

    private static int flag(boolean shown) {
        return shown ? SHOWN : HIDDEN;
    }

    /** A ctrl reply whose ctrls carry their types (flags). */
    static Reply ctrl(int[] ids, int[] types, String[] values) {
        return encode(CTRL, out -> {
            out.writeInt(ids.length);
            for (int i = 0; i < ids.length; i++) {
                out.writeInt(ids[i]);
                out.writeInt(types[i]);
                out.writeUTF(values[i]);
            }
        });
    }
}
