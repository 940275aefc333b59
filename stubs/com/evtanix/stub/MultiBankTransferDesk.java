package com.evtanix.stub;

import static com.evtanix.stub.BankTransferDesk.HIDDEN;
import static com.evtanix.stub.BankTransferDesk.SHOWN;
import static com.evtanix.stub.BankTransferDesk.ctrl;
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

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN, part of the trading-server stand-in ({@link TradeServer}), asked by {@link BankTransferDesk}:
 * the transfers of an account with several banks, each bank with a fund account of its own (the main
 * bank's is the account's cash, as in {@link FundAccountDesk}).
 *
 * <p>Bank to securities, frame 2902: 20000 and 20021 (36717 the bank) list the banks (ctrl 116) and which
 * passwords show (ctrls 96 bank, 97 fund for the transfer, 103 and 120 for the balance query); 20003 (36718
 * bank password) answers the bank balance (102, "\nbalance\n"); 20001 (36717, 36718, 36719 fund password,
 * 36725 amount) is checked and asked back (text 3014); 20002 moves the money from the bank to its fund
 * account (text 3010).
 * <p>Securities to bank, frame 2903: 20004 lists the banks (118); 20022 (36717) answers that bank's fund
 * account money (102) and the passwords (99 bank, 100 fund); 20005 (36717, 36718, 36719, 2624 amount) is
 * asked back (text 3015); 20006 moves the money from the fund account to the bank (text 3012).
 * <p>Fund collection, frame 2905: 20010 lists the fund accounts (2908 account, 2116 money, 2172 currency;
 * the main one first); 20012 asks back what a collection moves (text 3046); 20011 (36664 fund password)
 * moves the money of every other fund account into the main one (text 3012).
 * <p>Refused (text 3008): a wrong bank or fund password, an amount that is no number, not above 0 or past
 * the bank balance or the fund account's money, and a collection with nothing to collect.
 */
final class MultiBankTransferDesk {
    private final TradeServer server;
    private int pendingBank = -1;
    private boolean pendingIn;
    private double pendingAmount;

    MultiBankTransferDesk(TradeServer server) {
        this.server = server;
    }

    Reply answer(Account account, int frameId, int pageId, Request req) {
        int i = index(account, req.ctrl(36717));
        Bank bank = account.banks.get(i);
        switch (pageId) {
            case 20000:
            case 20021:
                return ctrl(new int[]{116, 96, 97, 103, 120}, new int[]{SHOWN, flag(bank.needBankPasswordIn),
                        flag(bank.needFundPasswordIn), flag(bank.needBankPasswordIn), HIDDEN},
                        new String[]{names(account), "", "", "", ""});
            case 20003:
                if (bank.needBankPasswordIn && !bank.password.equals(orEmpty(req.ctrl(36718)))) {
                    return text(ID_FAIL, "查询失败", "银行密码错误");
                }
                return ctrl(new int[]{102}, new int[]{SHOWN}, new String[]{"\n" + money(bank.balance) + "\n"});
            case 20001:
                return ask(account, i, true, req.ctrl(36718), req.ctrl(36719), req.ctrl(36725));
            case 20002:
            case 20006:
                return confirm(account, pageId == 20002);
            case 20004:
                return ctrl(new int[]{118}, new int[]{SHOWN}, new String[]{names(account)});
            case 20022:
                return ctrl(new int[]{102, 99, 100}, new int[]{SHOWN, flag(bank.needBankPasswordOut),
                        flag(bank.needFundPasswordOut)}, new String[]{"\n" + money(FundAccountDesk.fund(account, i)) + "\n", "", ""});
            case 20005:
                return ask(account, i, false, req.ctrl(36718), req.ctrl(36719), req.ctrl(2624));
            default:
                return frameId == 2905 ? collection(account, pageId, req) : text(ID_FAIL, "转账失败", "不支持的请求");
        }
    }

    private Reply ask(Account account, int i, boolean in, String bankPassword, String fundPassword, String amountText) {
        pendingBank = -1;
        Bank bank = account.banks.get(i);
        double amount;
        try {
            amount = Double.parseDouble(orEmpty(amountText).trim());
        } catch (NumberFormatException e) {
            amount = 0;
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
        if (amount > (in ? bank.balance : FundAccountDesk.fund(account, i))) {
            return text(ID_FAIL, "转账失败", in ? "银行余额不足" : "可转资金不足");
        }
        pendingBank = i;
        pendingIn = in;
        pendingAmount = amount;
        return text(in ? 3014 : 3015, "", (in ? "从" + bank.name + "转入其资金账户" : "从" + bank.name + "资金账户转出到银行") + money(amount) + "元，是否确认？");
    }

    private Reply confirm(Account account, boolean in) {
        int i = pendingBank;
        pendingBank = -1;
        if (i < 0 || pendingIn != in) {
            return text(ID_FAIL, "转账失败", "没有待确认的转账");
        }
        Bank bank = account.banks.get(i);
        if (pendingAmount > (in ? bank.balance : FundAccountDesk.fund(account, i))) {
            return text(ID_FAIL, "转账失败", in ? "银行余额不足" : "可转资金不足");
        }
        bank.balance += in ? -pendingAmount : pendingAmount;
        FundAccountDesk.add(account, i, in ? pendingAmount : -pendingAmount);
        account.transfers.add(new String[]{today(), now(), in ? "银行转证券" : "证券转银行", money(pendingAmount),
                money(account.cash), bank.name, "已成功"});
        return text(in ? 3010 : 3012, "转账成功", "转账已受理，" + bank.name + "资金账户余额: "
                + money(FundAccountDesk.fund(account, i)));
    }

    /** Fund collection (2905): the fund accounts, what a collection moves, and the collection. */
    private Reply collection(Account account, int pageId, Request req) {
        double total = 0;
        int count = 0;
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < account.banks.size(); i++) {
            double fund = FundAccountDesk.fund(account, i);
            rows.add(new String[]{account.id + "-" + i, money(fund), "人民币"});
            if (i > 0 && fund > 0) {
                total += fund;
                count++;
            }
        }
        if (pageId == 20010) {
            return server.rows("资金归集", new int[]{2908, 2116, 2172},
                    new String[]{"资金账号", "可转资金", "币种"}, rows);
        }
        if (count == 0) {
            return text(ID_FAIL, "归集失败", "辅资金账户没有可归集的资金");
        }
        String main = account.banks.get(0).name;
        if (pageId == 20012) {
            return text(3046, "资金归集", "将" + count + "个辅资金账户的资金共" + money(total) + "元归集到主资金账户("
                    + main + ")，是否确认？");
        }
        if (pageId != 20011) {
            return text(ID_FAIL, "归集失败", "不支持的请求");
        }
        if (!account.password.equals(orEmpty(req.ctrl(36664)))) {
            return text(ID_FAIL, "归集失败", "资金密码错误");
        }
        for (int i = 1; i < account.banks.size(); i++) {
            double fund = FundAccountDesk.fund(account, i);
            if (fund > 0) {
                FundAccountDesk.add(account, i, -fund);
                FundAccountDesk.add(account, 0, fund);
                account.transfers.add(new String[]{today(), now(), "资金归集", money(fund), money(account.cash),
                        account.banks.get(i).name + "→" + main, "已成功"});
            }
        }
        return text(3012, "归集成功", "资金归集已受理，主资金账户可用资金: " + money(account.cash));
    }

    private static int index(Account account, String value) {
        try {
            int i = Integer.parseInt(orEmpty(value).trim());
            return i >= 0 && i < account.banks.size() ? i : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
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
}
