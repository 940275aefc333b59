package com.evtanix.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the broker's trading and quote server, which cannot be had. Not part of the app.
 *
 * <p>Listens on 127.0.0.1:{@value #PORT} (the address the app ships in src/main/assets/address.xml)
 * and speaks the app's packet format: a frame of FD FD FD FD, 8 ASCII hex digits of length and 00
 * (plat.android.net.Socket), whose body starts with the 32-byte header of
 * unnamed.ServerStatusParser (head type, instance id, frame id, page id, package id, request id,
 * data type, data size) followed by the data. Requests carry the page's request text (key=value
 * lines: reqctrl, ctrlcount, ctrlid_N/ctrlvalue_N, ...); replies are text (head type 1), ctrl (3)
 * or table (0) data as unnamed.StructDataParser reads them, with the request's instance, frame,
 * page and request ids echoed.
 *
 * <p>Answers come from a small state kept in memory for each client connection (the app keeps one
 * connection while it runs): accounts with passwords, cash and bank balance, holdings, today's
 * orders, transfers, a new-share list, a fund list and quotes. Order placing freezes cash (buy) or
 * shares (sell) and the order shows in today's orders until its cancel removes it; a transfer
 * moves money between bank and cash.
 *
 * <p>Ids it reads (frame/page, then ctrl ids or keys):
 * <ul>
 * <li>the connection's own packets, answered with the header alone: its log-in after connecting
 *     (page id 0xffffff00; data type 0 in the answer: accepted) and the heartbeat (frame 2200,
 *     instance id 0x7fffffff).</li>
 * <li>login (WeituoLogin sends it to 2682/1803): keys account, password, as LoginRecorder writes
 *     them. Accounts: 10001001 / 123456, 10001002 / 654321. Text 3004 accepted, 3008 refused. With mode 1
 *     (the credit nature) it logs in the account's credit account: 王五 (10001003) has none.</li>
 * <li>log-out 2680 reqctrl=2021 (the app's trading-session timeout).</li>
 * <li>shareholder-account update reqctrl=4490: text 3058 when logged in.</li>
 * <li>branch switch 2602 reqctrl=4483: ctrl 36609 echoed.</li>
 * <li>quote: frame 2605, or a buy/sell frame without a quantity: ctrl 2102 code; replies ctrls 2102,
 *     2103 name, 2127 price, 2124 previous close, 36615 max buy, 36621 max sell.</li>
 * <li>order: frame 2617 (buy) or 2618 (sell), ctrls 2102 code, 2127 price (-1 market),
 *     36615 (buy) or 36621 (sell) quantity.</li>
 * <li>cancel: frame 2619 or 2683 with ctrl 2135 contract number.</li>
 * <li>queries, frame 2604 (and the list frames): page 1805 holdings, 1806/1807/1822 today's orders,
 *     2026 funds, 20434/20436 new shares, 1829/20120/20015 transfers (date range 36633/36634);
 *     new-share subscription (frames 3846 and 3055): {@link IpoServer};
 *     margin trading (frames 2647, 2692, 2694, 2697, the after-hours 3237/3238/3272 pages 21881-21885;
 *     2604/1975 and 1978): {@link MarginDesk};
 *     also frame 2619 without 2135 lists the orders that can be cancelled, frame 3021 new shares;
 *     frame 2611 (and 2604/2032) is the order history over the date range 36633/36634;
 *     2604/2032 paged without a date range lists the day's stock and fund orders ({@link FundDesk});
 *     frame 2633 (exchange funds) pages 20619/20622 list the open orders in exchange-fund codes
 *     (20620 over the date range).
 *     Tables page by ctrls 36694 (first row) and 36695 (row count); the total counts all rows.</li>
 * <li>password change (PasswordAnswers): frame 2627 the trade password, 2635 the communication
 *     password (888888 to start), ctrls 36871 old, 36872/36873 new twice; text 3002 changed.</li>
 * <li>the suitability (适当性) checks, frame 6101: {@link AppropriateAnswers}.</li>
 * <li>the shareholders' meeting vote: {@link WealthVoteAnswers}; the bank wealth products: {@link WealthProductDesk}.</li>
 * <li>the older HK Stock Connect pages (frames 3333, 3184): {@link HkConnectDesk}.</li>
 * <li>the HK Stock Connect behaviour declaration (frames 3337, 3339, 3340, 3346): {@link BehaviorDeclareDesk}.</li>
 * <li>Stock Connect (港股通): {@link HKConnectAnswers}.</li>
 * <li>quotes (the 行情 tab's market lists, frame 2203): {@link QuoteDesk}; 短线精灵 (6002): {@link ShortSignalAnswers}.</li>
 * <li>the trade stock search (2240/1180): {@link StockSearchAnswers}.</li>
 * <li>the quote repo: {@link QuoteRepoDesk}; the reserved orders: {@link ReservedOrderDesk}; the share transfer: {@link ZxqygzDesk};
 *     convertible bond conversion and resale: {@link BondDesk}; the stock options trade: {@link OptionTradeDesk}; the OTC risk test: {@link OtcDesk}; the shares
 *     pledged: {@link PledgeFlowAnswers}; the government-bond reverse repo: {@link ReverseRepoDesk}; the condition
 *     orders (3786): {@link ConditionOrderDesk}.</li>
 * <li>the tender offers (要约收购): {@link TenderDesk}; ETF subscription and purchase: {@link EtfDesk};
 *     exchange-fund purchase and subscription (2633/20601-20605, 20610): {@link ExchangeFundDesk}; holdings,
 *     redemption and order cancel (20503, 20606, 20607, 20623): {@link ExchangeFundRedemptionDesk}; conversion
 *     (20608, 20609): {@link ExchangeFundConversionDesk}.</li>
 * <li>bank-securities transfer: frames 1826/1830 and 1828/1831, answered by {@link BankTransferDesk}
 *     from the account's banks (张三: 工商银行 111111, 招商银行 222222; 李四: 工商银行 111111).</li>
 * </ul>
 */
public final class TradeServer {
    public static final int PORT = 18603;
    public static final String HOST = "127.0.0.1";

    static final int TEXT = 1;
    static final int CTRL = 3;
    static final int TABLE = 0;
    static final int ID_OK = 3004;
    static final int ID_FAIL = 3008;
    static final int ID_NEED_LOGIN = 3006;
    /** Page id of the connection's log-in packet (HqConnectionManager.setExtraFields). */
    static final int CONNECTION_LOGIN_PAGE = 0xffffff00;
    /** Frame and instance id of the heartbeat (unnamed.HeartbeatInterceptor). */
    static final int HEARTBEAT_FRAME = 2200;
    static final int HEARTBEAT_INSTANCE = Integer.MAX_VALUE;

    private static volatile TradeServer running;
    private static boolean standbyStarted;

    private final ServerSocket serverSocket;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Quote> quotes = new LinkedHashMap<>();
    final List<String[]> newShares = new ArrayList<>();
    final List<String[]> funds = new ArrayList<>();
    private int nextContract = 100001;
    /** The new-share answers (frames 3846, 3055) and their state. */
    final IpoServer ipo = new IpoServer(this);
    /** The margin-trading answers (their own class). */
    final MarginDesk margin = new MarginDesk(this);
    final MicroLoanServer microLoans = new MicroLoanServer(this);
    /** The areas' answers beside the shared state (each class answers its own requests). */
    final WealthVoteAnswers wealthVote = new WealthVoteAnswers(this);
    private final WealthProductDesk wealthProducts = new WealthProductDesk(this);
    final HKConnectAnswers stockConnect = new HKConnectAnswers(this);
    /** The bank-securities transfers of this connection. */
    private final BankTransferDesk transferDesk = new BankTransferDesk(this);
    /** The open-end fund desk (its own class); made after the seed, whose fund list it names. */
    private FundDesk fundDesk;
    /** The older HK Stock Connect pages' answers (hklegacy). */
    private final HkConnectDesk hkLegacy = new HkConnectDesk(this);
    final BehaviorDeclareDesk behaviorDeclares = new BehaviorDeclareDesk(this);
    final VoteDeclareDesk voteDeclares = new VoteDeclareDesk(this);
    /** The quote server's answers (its own class). */
    private QuoteDesk quoteDesk;
    /** The quote repo (报价回购) desk (its own class). */
    private final QuoteRepoDesk quoteRepo = new QuoteRepoDesk(this);
    /** The reserved orders (预约委托) desk (its own class). */
    private final ReservedOrderDesk reservedOrders = new ReservedOrderDesk(this);
    private final OptionDesk options = new OptionDesk(this);
    private final ConditionOrderDesk conditionOrders = new ConditionOrderDesk(this);
    /** The stock options trade (frames 4003, 3616), beside the options desk whose contracts are its 权利仓. */
    private final OptionTradeDesk optionTrades = new OptionTradeDesk(this, options);
    /** The batch orders (批量下单, its own class). */
    private final BatchOrderDesk batchOrders = new BatchOrderDesk(this);
    /** The government-bond reverse repo (its own class). */
    private ReverseRepoDesk reverseRepo;
    /** Convertible bond conversion and resale (its own class). */
    private final BondDesk bonds = new BondDesk(this);
    /** The OTC products' risk test (its own class). */
    final OtcDesk otc = new OtcDesk();
    /** The suitability checks (their own class). */
    private final AppropriateAnswers appropriate = new AppropriateAnswers();
    /** The tender offers and their declarations (its own class). */
    private final TenderDesk tenders = new TenderDesk(this);
    /** ETF subscription and purchase (its own class). */
    private final EtfDesk etfs = new EtfDesk(this);
    /** Exchange-fund purchase (its own class). */
    private final ExchangeFundDesk exchangeFunds = new ExchangeFundDesk(this);
    /** Exchange-fund holdings, redemption and order cancel (their own class). */
    private final ExchangeFundRedemptionDesk fundRedemptions = new ExchangeFundRedemptionDesk(this);
    /** Exchange-fund conversion (its own class). */
    private final ExchangeFundConversionDesk fundConversions = new ExchangeFundConversionDesk(this);
    /** One broker's structured funds: their quotes and holdings list (their own class). */
    private final StructuredFundDesk structuredFunds = new StructuredFundDesk(this);

    static final class Quote {
        final String code;
        final String name;
        final double price;
        final double preClose;

        Quote(String code, String name, double price, double preClose) {
            this.code = code;
            this.name = name;
            this.price = price;
            this.preClose = preClose;
        }
    }

    static final class Holding {
        final String code;
        int quantity;
        int available;
        double cost;

        Holding(String code, int quantity, double cost) {
            this.code = code;
            this.quantity = quantity;
            this.available = quantity;
            this.cost = cost;
        }
    }

    static final class Order {
        final String contract;
        final String code;
        final boolean buy;
        final double price;
        final int quantity;
        final String time;
        /** The order's day, yyyyMMdd (a seeded HK deal's is a past one). */
        String date = today();
        /** Dealt at once against the quote (see place); no longer open. */
        boolean dealt;

        Order(String contract, String code, boolean buy, double price, int quantity, String time) {
            this.contract = contract;
            this.code = code;
            this.buy = buy;
            this.price = price;
            this.quantity = quantity;
            this.time = time;
        }
    }

    /** A bank account linked to a trading account, and which passwords a transfer each way asks for. */
    static final class Bank {
        final String name;
        final String password;
        double balance;
        /** The fund account of a bank other than the main one (the main one's is the account's cash). */
        double fund;
        boolean needBankPasswordIn = true;
        boolean needFundPasswordIn;
        boolean needBankPasswordOut;
        boolean needFundPasswordOut = true;

        Bank(String name, String password, double balance) {
            this.name = name;
            this.password = password;
            this.balance = balance;
        }
    }

    static final class Account {
        final String id;
        String password;
        /** The communication password (PasswordAnswers changes it). */
        String commPassword = "888888";
        final String name;
        double cash;
        /** The linked banks; the first is the main one. */
        final List<Bank> banks = new ArrayList<>();
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<String[]> transfers = new ArrayList<>();
        /** Today's deals: date, time, code, name, side, price, quantity, amount, contract. */
        final List<String[]> deals = new ArrayList<>();
        /** HK Stock Connect: the permissions (Shanghai, Shenzhen) and the HK orders (HkConnectDesk). */
        boolean hgtOpen;
        boolean sgtOpen;
        final List<Order> hkOrders = new ArrayList<>();
        /** The HK holdings (HKConnectAnswers), by code. */
        final Map<String, Holding> hkHoldings = new LinkedHashMap<>();
        /** Whether the account has a credit (margin) account, which the credit log-in (mode 1) enters. */
        boolean creditOpened = true;

        Account(String id, String password, String name, double cash, double bank) {
            this.id = id;
            this.password = password;
            this.name = name;
            this.cash = cash;
            banks.add(new Bank("工商银行", "111111", bank));
        }
    }

    TradeServer(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName(HOST), port));
    }

    /** The state one client connection works on, seeded afresh. */
    TradeServer() {
        serverSocket = null;
        seed();
        fundDesk = new FundDesk(this);
        quoteDesk = new QuoteDesk(this);
        reverseRepo = new ReverseRepoDesk(this);
    }

    /**
     * The quotes, accounts, balances, holdings and passwords here are fixed values. They are
     * seeded again for every connection, so prices never move and no order, transfer, declaration
     * or password change lasts beyond its connection. A real broker's server keeps these across
     * sessions and moves prices with the market.
     */
    private void seed() {
        quotes.put("600000", new Quote("600000", "浦发银行", 10.50, 10.32));
        quotes.put("000001", new Quote("000001", "平安银行", 12.30, 12.41));
        quotes.put("600519", new Quote("600519", "贵州茅台", 1700.00, 1688.00));
        quotes.put("300750", new Quote("300750", "宁德时代", 200.00, 196.50));
        quotes.put("688981", new Quote("688981", "中芯国际", 50.00, 49.50));
        quotes.put("508000", new Quote("508000", "张江REIT", 3.20, 3.18));
        quotes.put("180101", new Quote("180101", "蛇口REIT", 2.50, 2.52));
        Account a = new Account("10001001", "123456", "张三", 100000.00, 50000.00);
        a.holdings.put("600000", new Holding("600000", 1000, 9.80));
        a.holdings.put("000001", new Holding("000001", 500, 13.00));
        a.banks.add(new Bank("招商银行", "222222", 20000.00));
        a.banks.get(1).needBankPasswordOut = true;
        a.banks.get(1).fund = 5000.00;
        a.hgtOpen = true;
        a.hkOrders.add(new Order("700001", "00700", true, 380.00, 100, now())); // open HK order (hklegacy)
        a.hkOrders.add(new Order("700002", "00005", true, 62.50, 400, now())); // the deal of the HK holding below
        a.hkOrders.get(1).dealt = true;
        a.hkOrders.get(1).date = IpoServer.daysAgo(3);
        a.hkHoldings.put("00005", new Holding("00005", 400, 62.50));
        accounts.put(a.id, a);
        Account b = new Account("10001002", "654321", "李四", 20000.00, 10000.00);
        b.orders.add(new Order("" + nextContract++, "000001", true, 12.00, 100, now())); // open, its cash held back
        b.cash -= 1200.00;
        b.holdings.put("508000", new Holding("508000", 10000, 3.00)); // exchange-fund shares (for their redemption)
        accounts.put(b.id, b);
        Account c = new Account("10001003", "112233", "王五", 100000.00, 10000.00); // suitability: C4, nothing signed yet
        c.hgtOpen = true;
        c.creditOpened = false;
        accounts.put(c.id, c);
        newShares.add(new String[]{"732001", "新股甲", "15.20", "12000", today()});
        newShares.add(new String[]{"301001", "新股乙", "28.60", "8500", today()});
        funds.add(new String[]{"110011", "易方达中小盘", "易方达基金", "R3", "5.1230"});
        funds.add(new String[]{"161725", "招商中证白酒", "招商基金", "R4", "1.0840"});
        funds.add(new String[]{"000198", "天弘余额宝", "天弘基金", "R1", "1.0000"});
        funds.add(new String[]{"160106", "南方高增长", "南方基金", "R3", "1.2500"});
        // 易方达's funds that 易方达中小盘 converts into (FundDesk's conversion)
        funds.add(new String[]{"110017", "易方达增强回报", "易方达基金", "R2", "1.4560"});
        funds.add(new String[]{"110022", "易方达消费行业", "易方达基金", "R4", "2.3450"});
    }

    /**
     * Starts the stand-in on {@link #PORT} unless something already listens there; the port. When
     * another process holds the port, a standby thread takes it over as soon as that process lets
     * it go, so this process keeps a server to talk to.
     */
    public static synchronized int ensureRunning() {
        PushServer.ensureRunning();
        if (running != null) {
            return PORT;
        }
        StandInPorts.takeOver(PORT);
        if (!tryStart()) {
            if (!isListening(PORT)) {
                throw new IllegalStateException("cannot listen on " + HOST + ":" + PORT);
            }
            if (standbyStarted) {
                return PORT;
            }
            standbyStarted = true;
            Thread standby = new Thread(() -> {
                while (running == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                    synchronized (TradeServer.class) {
                        if (running == null && !isListening(PORT)) {
                            tryStart();
                        }
                    }
                }
            }, "TradeServer-standby");
            standby.setDaemon(true);
            standby.start();
        }
        return PORT;
    }

    private static boolean tryStart() {
        try {
            running = new TradeServer(PORT);
        } catch (IOException e) {
            return false;
        }
        Thread t = new Thread(running::serve, "TradeServer");
        t.setDaemon(true);
        t.start();
        StandInPorts.hold(PORT, TradeServer::stop);
        return true;
    }

    /** Lets the port go, for another sandbox's copy (see {@link StandInPorts}). */
    private static synchronized void stop() {
        try {
            running.serverSocket.close();
        } catch (IOException e) {
            // closed already
        }
        running = null;
    }

    static boolean isListening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(HOST, port), 300);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void main(String[] args) throws Exception {
        TradeServer server = new TradeServer(PORT);
        PushServer.ensureRunning();
        System.out.println("TradeServer stand-in listening on " + HOST + ":" + PORT);
        server.serve();
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try {
                Socket client = serverSocket.accept();
                Thread t = new Thread(() -> handle(client), "TradeServer-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket client) {
        // Each connection gets its own state, so separate clients (and test runs sharing the
        // port) don't see each other's orders and transfers.
        TradeServer state = new TradeServer();
        Account[] session = new Account[1];
        try (Socket s = client; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            byte[] body;
            while ((body = readPacket(in)) != null) {
                ByteBuffer h = ByteBuffer.wrap(body);
                int headType = h.getInt();
                int instanceId = h.getInt();
                int frameId = h.getInt();
                int pageId = h.getInt();
                h.getInt();
                int requestId = h.getInt();
                h.getInt();
                int size = Math.min(h.getInt(), body.length - 32);
                if (pageId == CONNECTION_LOGIN_PAGE || (frameId == HEARTBEAT_FRAME && instanceId == HEARTBEAT_INSTANCE)) {
                    // The connection's own packets: its log-in (accepted: data type 0) and the
                    // heartbeat. The answer is the header alone.
                    ByteBuffer o = ByteBuffer.allocate(32);
                    o.putInt(TEXT).putInt(instanceId).putInt(frameId).putInt(pageId)
                            .putInt(0).putInt(requestId).putInt(0).putInt(0);
                    writePacket(out, o.array());
                    continue;
                }
                String text = new String(body, 32, Math.max(size, 0), StandardCharsets.UTF_8);
                Reply reply;
                synchronized (state) {
                    reply = state.answer(session, frameId, pageId, headType, new Request(text));
                }
                for (Reply part = reply; part != null; part = part.next) {
                    byte[] data = part.data;
                    ByteBuffer o = ByteBuffer.allocate(32 + data.length);
                    o.putInt(part.headType).putInt(instanceId).putInt(part.frameId >= 0 ? part.frameId : frameId)
                            .putInt(pageId).putInt(0).putInt(requestId).putInt(0).putInt(data.length).put(data);
                    writePacket(out, o.array());
                }
            }
        } catch (IOException ignored) {
            // client gone
        }
    }

    static byte[] readPacket(InputStream in) throws IOException {
        int fd = 0;
        while (fd < 4) {
            int b = in.read();
            if (b < 0) {
                return null;
            }
            fd = b == 0xFD ? fd + 1 : 0;
        }
        byte[] len = in.readNBytes(9);
        if (len.length < 9) {
            return null;
        }
        int length = Integer.parseInt(new String(len, 0, 8, StandardCharsets.US_ASCII).trim(), 16);
        byte[] body = in.readNBytes(length);
        return body.length == length ? body : null;
    }

    static void writePacket(OutputStream out, byte[] body) throws IOException {
        byte[] head = new byte[13];
        for (int i = 0; i < 4; i++) {
            head[i] = (byte) 0xFD;
        }
        byte[] hex = String.format(Locale.ROOT, "%08x", body.length).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(hex, 0, head, 4, 8);
        head[12] = 0;
        out.write(head);
        out.write(body);
        out.flush();
    }

    /** The request text: key=value lines, with ctrlid_N/ctrlvalue_N pairs gathered by ctrl id. */
    static final class Request {
        final Map<String, String> keys = new LinkedHashMap<>();
        final Map<Integer, String> ctrls = new LinkedHashMap<>();

        Request(String text) {
            Map<String, String> ids = new LinkedHashMap<>();
            Map<String, String> values = new LinkedHashMap<>();
            for (String line : text.split("\r?\n")) {
                int eq = line.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                if (key.startsWith("ctrlid_")) {
                    ids.put(key.substring(7), value);
                } else if (key.startsWith("ctrlvalue_")) {
                    values.put(key.substring(10), value);
                } else {
                    keys.put(key.toLowerCase(Locale.ROOT), value);
                }
            }
            for (Map.Entry<String, String> e : ids.entrySet()) {
                try {
                    ctrls.put(Integer.parseInt(e.getValue()), values.getOrDefault(e.getKey(), ""));
                } catch (NumberFormatException ignored) {
                    // not a ctrl id
                }
            }
        }

        String key(String name) {
            return keys.get(name);
        }

        String ctrl(int id) {
            return ctrls.get(id);
        }

        int reqctrl() {
            try {
                return Integer.parseInt(keys.getOrDefault("reqctrl", "-1"));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    static final class Reply {
        final int headType;
        final byte[] data;
        /** The frame id the reply carries, when not the request's (-1). */
        int frameId = -1;
        /** A further reply to the same request, sent after this one (null: none). */
        Reply next;

        Reply(int headType, byte[] data) {
            this.headType = headType;
            this.data = data;
        }
    }

    /** The request being answered: table replies read its paging ctrls (36694 start, 36695 count). */
    private Request current;

    Reply answer(Account[] session, int frameId, int pageId, int headType, Request req) {
        current = req;
        Reply broker = BrokerPageAnswers.answer(session[0], frameId, pageId, req);
        if (broker != null) {
            return broker;
        }
        Reply batch = batchOrders.answer(session[0], frameId, pageId, req);
        batch = batch != null ? batch : optionTrades.answer(session[0], frameId, pageId, req);
        if (batch != null) {
            return batch;
        }
        Reply tender = reverseRepo.answer(session[0], frameId, pageId, req);
        tender = tender != null ? tender : tenders.answer(session[0], frameId, pageId, req);
        tender = tender != null ? tender : etfs.answer(session[0], frameId, pageId, req);
        tender = tender != null ? tender : exchangeFunds.answer(session[0], frameId, pageId, req);
        tender = tender != null ? tender : fundRedemptions.answer(session[0], frameId, pageId, req);
        tender = tender != null ? tender : fundConversions.answer(session[0], frameId, pageId, req);
        if (tender != null) {
            return tender;
        }
        HkConnectDesk.orderFields(frameId, pageId, req);
        Reply stockConnectReply = stockConnect.answer(session[0], frameId, pageId, req);
        stockConnectReply = stockConnectReply != null ? stockConnectReply : behaviorDeclares.answer(session[0], frameId, pageId, req);
        stockConnectReply = stockConnectReply != null ? stockConnectReply : voteDeclares.answer(session[0], frameId, pageId, req);
        if (stockConnectReply != null) {
            return stockConnectReply;
        }
        Reply structured = structuredFunds.answer(session[0], frameId, pageId, req);
        if (structured != null) {
            return structured;
        }
        Reply orderDesk = OrderDesk.answer(this, session[0], frameId, pageId, req);
        orderDesk = orderDesk != null ? orderDesk : ZxqygzDesk.answer(this, session[0], frameId, pageId, req);
        if (orderDesk != null) {
            return orderDesk;
        }
        Reply quote = quoteDesk.answer(frameId, pageId, req);
        quote = quote != null ? quote : ShortSignalAnswers.answer(quoteDesk, frameId, pageId, req);
        quote = quote != null ? quote : StockSearchAnswers.answer(this, quoteDesk, frameId, pageId, req);
        if (quote != null) {
            return quote;
        }
        int reqctrl = req.reqctrl();
        if (frameId == 2602 && reqctrl == 4483) {
            return ctrl(new int[]{36609}, new String[]{orEmpty(req.ctrl(36609))});
        }
        Reply password = PasswordAnswers.answer(session, frameId, req);
        password = password != null ? password : appropriate.answer(session[0], frameId, pageId, req);
        if (password != null) {
            return password;
        }
        if (req.key("account") != null) {
            return login(session, req.key("account"), req.key("password"), "1".equals(req.key("mode")));
        }
        if (reqctrl == 4490) {
            // update the shareholder accounts of the logged-in account
            return session[0] == null ? needLogin() : text(3058, "系统信息", "股东帐号已更新");
        }
        if (frameId == 2680 && reqctrl == 2021) {
            // the app's trading-session timeout: the session ends
            session[0] = null;
            return text(ID_OK, "系统信息", "交易已退出");
        }
        if (IpoServer.handles(frameId, pageId)) {
            return ipo.answer(session[0], frameId, pageId, req);
        }
        if (frameId == 2605 && req.ctrl(2102) != null) {
            return quote(session[0], req.ctrl(2102));
        }
        Reply transfer = transferDesk.answer(session[0], frameId, pageId, req);
        if (transfer != null) {
            return transfer;
        }
        boolean buy = frameId == 2617 || pageId == 1820;
        boolean sell = frameId == 2618 || pageId == 1821;
        if (buy || sell) {
            String qty = req.ctrl(buy ? 36615 : 36621);
            if (req.ctrl(2102) != null && (qty == null || qty.isEmpty())) {
                return quote(session[0], req.ctrl(2102));
            }
            if (req.ctrl(2102) != null) {
                return session[0] == null ? needLogin() : place(session[0], buy, req.ctrl(2102), req.ctrl(2127), qty);
            }
        }
        if ((frameId == 2619 || frameId == 2683) && req.ctrl(2135) != null) {
            return session[0] == null ? needLogin() : cancel(session[0], req.ctrl(2135));
        }
        TradeServer.Reply wealth = wealthVote.answer(session[0], frameId, pageId, req);
        if (wealth != null) {
            return wealth;
        }
        if (frameId == 3015 && pageId == 20408 && session[0] != null) { // the money-market query (FundDesk), not wealth
            return fundDesk.answer(session[0], frameId, pageId, req);
        }
        Reply wealthProduct = wealthProducts.answer(session[0], frameId, pageId, req);
        if (wealthProduct != null) {
            return wealthProduct;
        }
        if (frameId == 3021 || pageId == 20434 || pageId == 20436) {
            return newShareTable();
        }
        if (pageId == 2026 && req.reqctrl() != 2026 && req.reqctrl() != 2027) { // those two: FundDesk
            return fundTable();
        }
        Reply otcReply = otc.answer(session[0], frameId, pageId, req);
        if (otcReply != null) {
            return otcReply;
        }
        Reply bond = bonds.answer(session[0], frameId, pageId, req);
        if (bond != null) {
            return bond;
        }
        Reply reserved = reservedOrders.answer(session[0], frameId, pageId, req);
        reserved = reserved != null ? reserved : options.answer(session[0], frameId, pageId, req);
        reserved = reserved != null ? reserved : conditionOrders.answer(session[0], frameId, pageId, req);
        if (reserved != null) {
            return reserved;
        }
        Reply repo = quoteRepo.answer(session[0], frameId, pageId, req);
        if (repo != null) {
            return repo;
        }
        Reply marginReply = margin.answer(session[0], frameId, pageId, req);
        if (marginReply != null) {
            return marginReply;
        }
        if (session[0] == null) {
            return needLogin();
        }
        Reply hkOld = hkLegacy.answer(session[0], frameId, pageId, req);
        if (hkOld != null) {
            return hkOld;
        }
        Reply pledged = PledgeFlowAnswers.answer(this, session[0], frameId, pageId, req);
        if (pledged != null) {
            return pledged;
        }
        Reply loan = microLoans.answer(session[0], frameId, pageId, req);
        if (loan != null) {
            return loan;
        }
        Reply fund = fundDesk.answer(session[0], frameId, pageId, req);
        if (fund != null) {
            return fund;
        }
        if (pageId == 1805) {
            return holdingTable(session[0]);
        }
        if (frameId == 2633 && (pageId == 20619 || pageId == 20620 || pageId == 20622)) {
            return fundOrderTable(session[0], pageId == 20620, pageId == 20622);
        }
        if (frameId == 2611 || (frameId == 2604 && pageId == 2032)) {
            return orderHistoryTable(session[0], orEmpty(req.ctrl(36633)), orEmpty(req.ctrl(36634)));
        }
        if (frameId == 2619 || frameId == 2683) {
            return orderTable(OrderDesk.open(session[0]));
        }
        if (pageId == 1806 || pageId == 1807 || pageId == 1822) {
            return orderTable(session[0]);
        }
        if (pageId == 1829 || pageId == 20120 || pageId == 20015) {
            return transferTable(session[0]);
        }
        return text(ID_FAIL, "系统信息", "服务器不支持该请求(frame " + frameId + ", page " + pageId + ")");
    }

    private Reply login(Account[] session, String id, String password, boolean credit) {
        Account account = accounts.get(id);
        if (account == null) {
            return text(ID_FAIL, "登录失败", "资金账号不存在");
        }
        if (!account.password.equals(password)) {
            return text(ID_FAIL, "登录失败", "交易密码错误");
        }
        if (credit && !account.creditOpened) {
            return text(ID_FAIL, "登录失败", "该账户未开通信用账户");
        }
        session[0] = account;
        return text(ID_OK, "登录成功", "欢迎您，" + account.name + (credit ? "（信用账户）" : ""));
    }

    private Reply needLogin() {
        return text(ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
    }

    private Reply quote(Account account, String code) {
        Quote q = quotes.get(code);
        if (q == null) {
            return text(ID_FAIL, "系统信息", "证券代码不存在: " + code);
        }
        int maxBuy = account == null ? 0 : (int) (account.cash / q.price) / 100 * 100;
        Holding h = account == null ? null : account.holdings.get(code);
        int maxSell = h == null ? 0 : h.available;
        return ctrl(new int[]{2102, 2103, 2127, 2124, 36615, 36621},
                new String[]{q.code, q.name, money(q.price), money(q.preClose), "" + maxBuy, "" + maxSell});
    }

    Reply place(Account account, boolean buy, String code, String priceText, String qtyText) {
        Quote q = quotes.get(code);
        if (q == null) {
            return text(ID_FAIL, "委托失败", "证券代码不存在: " + code);
        }
        double price;
        int qty;
        try {
            price = priceText == null || priceText.isEmpty() || Double.parseDouble(priceText) < 0
                    ? q.price : Double.parseDouble(priceText);
            qty = Integer.parseInt(qtyText.trim());
        } catch (NumberFormatException e) {
            return text(ID_FAIL, "委托失败", "委托价格或数量无效");
        }
        if (qty <= 0 || price <= 0) {
            return text(ID_FAIL, "委托失败", "委托价格或数量无效");
        }
        if (buy) {
            double amount = price * qty;
            if (amount > account.cash) {
                return text(ID_FAIL, "委托失败", "可用资金不足");
            }
            account.cash -= amount;
        } else {
            Holding h = account.holdings.get(code);
            if (h == null || h.available < qty) {
                return text(ID_FAIL, "委托失败", "可卖数量不足");
            }
            h.available -= qty;
        }
        Order order = new Order("" + nextContract++, code, buy, price, qty, now());
        account.orders.add(order);
        if (buy ? price >= OrderDesk.ask(q, 1) : price <= OrderDesk.bid(q, 1)) {
            OrderDesk.deal(this, account, order);
        }
        return text(ID_OK, "委托成功", "委托已提交，合同编号: " + order.contract);
    }

    Reply cancel(Account account, String contract) {
        for (Order order : account.orders) {
            if (order.contract.equals(contract) && !order.dealt) {
                account.orders.remove(order);
                if (order.buy) {
                    account.cash += order.price * order.quantity;
                } else {
                    account.holdings.get(order.code).available += order.quantity;
                }
                return text(ID_OK, "撤单成功", "撤单已提交，合同编号: " + contract);
            }
        }
        return text(ID_FAIL, "撤单失败", "没有可撤的委托: " + contract);
    }

    Reply holdingTable(Account a) {
        int n = a.holdings.size();
        String[][] cols = new String[8][n];
        int r = 0;
        for (Holding h : a.holdings.values()) {
            Quote q = quotes.get(h.code);
            cols[0][r] = h.code;
            cols[1][r] = q.name;
            cols[2][r] = "" + h.quantity;
            cols[3][r] = "" + h.available;
            cols[4][r] = money(h.cost);
            cols[5][r] = money(q.price);
            cols[6][r] = money(q.price * h.quantity);
            cols[7][r] = money((q.price - h.cost) * h.quantity);
            r++;
        }
        return table("持仓", new int[]{2102, 2103, 2117, 2121, 2122, 2124, 2125, 2147},
                new String[]{"证券代码", "证券名称", "股票余额", "可用余额", "成本价", "当前价", "市值", "盈亏"}, cols,
                new int[]{36625}, new String[]{money(a.cash)});
    }

    Reply orderTable(Account a) {
        int n = a.orders.size();
        String[][] cols = new String[8][n];
        for (int r = 0; r < n; r++) {
            Order o = a.orders.get(r);
            cols[0][r] = o.contract;
            cols[1][r] = o.code;
            cols[2][r] = quotes.get(o.code).name;
            cols[3][r] = o.buy ? "买入" : "卖出";
            cols[4][r] = money(o.price);
            cols[5][r] = "" + o.quantity;
            cols[6][r] = o.dealt ? "已成" : "已报";
            cols[7][r] = o.time;
        }
        return table("当日委托", new int[]{2135, 2102, 2103, 2109, 2127, 2126, 2105, 2140},
                new String[]{"合同编号", "证券代码", "证券名称", "操作", "委托价格", "委托数量", "状态", "委托时间"},
                cols, new int[0], new String[0]);
    }

    /**
     * Order history (frame 2611, or 2604/2032) over a date range (36633 start, 36634 end,
     * yyyyMMdd; empty for today): the orders are all today's, so a range holding today lists them
     * and any other range has no rows.
     */
    private Reply orderHistoryTable(Account a, String from, String to) {
        String day = today();
        boolean inRange = (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
        Account shown = a;
        if (!inRange) {
            shown = new Account(a.id, a.password, a.name, 0, 0);
        }
        return orderTable(shown);
    }

    /**
     * The exchange-fund orders (frame 2633: 20619 today's, 20622 those not dealt, that can be cancelled, 20620
     * over the date range 36633/36634): the account's open orders in exchange-traded fund codes
     * (Shanghai 5xxxxx, Shenzhen 15/16/18xxxx, REITs among them).
     */
    private Reply fundOrderTable(Account a, boolean ranged, boolean cancellable) {
        Account shown = new Account(a.id, a.password, a.name, 0, 0);
        String day = today();
        String from = orEmpty(current.ctrl(36633));
        String to = orEmpty(current.ctrl(36634));
        boolean inRange = !ranged || (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
        for (Order o : a.orders) {
            if (inRange && isExchangeFund(o.code) && !(cancellable && o.dealt)) {
                shown.orders.add(o);
            }
        }
        return orderTable(shown);
    }

    static boolean isExchangeFund(String code) {
        return code.startsWith("5") || code.startsWith("15") || code.startsWith("16") || code.startsWith("18");
    }

    Reply transferTable(Account a) {
        // a date range (36633 start, 36634 end, yyyyMMdd) keeps the transfers inside it
        String from = orEmpty(current.ctrl(36633));
        String to = orEmpty(current.ctrl(36634));
        List<String[]> list = new ArrayList<>();
        for (String[] t : a.transfers) {
            if ((from.isEmpty() || t[0].compareTo(from) >= 0) && (to.isEmpty() || t[0].compareTo(to) <= 0)) {
                list.add(t);
            }
        }
        return rows("转账流水", new int[]{2139, 2140, 2109, 2133, 36625, 2156, 2105},
                new String[]{"日期", "时间", "业务", "金额", "可用资金", "银行", "状态"}, list);
    }

    private Reply newShareTable() {
        return rows("新股申购", new int[]{2102, 2103, 2127, 2129, 2139},
                new String[]{"申购代码", "证券名称", "发行价", "申购上限", "申购日期"}, newShares);
    }

    private Reply fundTable() {
        return rows("基金", new int[]{2606, 2607, 2623, 2634, 2631},
                new String[]{"基金代码", "基金名称", "基金公司", "风险等级", "净值"}, funds);
    }

    Reply rows(String caption, int[] ids, String[] heads, List<String[]> list) {
        String[][] cols = new String[ids.length][list.size()];
        for (int r = 0; r < list.size(); r++) {
            for (int c = 0; c < ids.length; c++) {
                cols[c][r] = list.get(r)[c];
            }
        }
        return table(caption, ids, heads, cols, new int[0], new String[0]);
    }

    // ---- encoding, as unnamed.StructDataParser reads it ----

    static Reply text(int id, String caption, String content) {
        return encode(TEXT, out -> {
            out.writeInt(id);
            out.writeUTF(caption);
            out.writeUTF(content);
        });
    }

    static Reply ctrl(int[] ids, String[] values) {
        return encode(CTRL, out -> {
            out.writeInt(ids.length);
            for (int i = 0; i < ids.length; i++) {
                out.writeInt(ids[i]);
                out.writeInt(0);
                out.writeUTF(values[i]);
            }
        });
    }

    /** A table of the rows the request's paging asks for; the total counts all rows. */
    Reply table(String caption, int[] ids, String[] heads, String[][] all, int[] extIds, String[] extValues) {
        int total = all.length == 0 ? 0 : all[0].length;
        int start = 0;
        int count = total;
        try {
            if (current != null && current.ctrl(36694) != null) {
                start = Math.max(0, Math.min(total, Integer.parseInt(current.ctrl(36694).trim())));
            }
            if (current != null && current.ctrl(36695) != null && Integer.parseInt(current.ctrl(36695).trim()) != 0) {
                // a count of 0 asks no page: 2915's 36694/36695 are "0", the bank and account (all)
                count = Math.max(0, Integer.parseInt(current.ctrl(36695).trim()));
            }
        } catch (NumberFormatException ignored) {
            // no paging
        }
        int rows = Math.min(count, total - start);
        String[][] cols = new String[all.length][rows];
        for (int c = 0; c < all.length; c++) {
            System.arraycopy(all[c], start, cols[c], 0, rows);
        }
        return encode(TABLE, out -> {
            out.write("tb    ".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(rows);
            out.writeInt(ids.length);
            out.writeInt(total);
            out.writeUTF(caption);
            for (int c = 0; c < ids.length; c++) {
                out.writeInt(ids[c]);
                out.writeUTF(heads[c]);
            }
            for (int c = 0; c < ids.length; c++) {
                for (int r = 0; r < rows; r++) {
                    out.writeUTF(orEmpty(cols[c][r]));
                    out.writeInt(0xFF000000);
                }
            }
            out.writeInt(extIds.length);
            for (int i = 0; i < extIds.length; i++) {
                out.writeInt(extIds[i]);
                out.writeUTF(extValues[i]);
            }
        });
    }

    interface Writer {
        void write(DataOutputStream out) throws IOException;
    }

    static Reply encode(int headType, Writer writer) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            writer.write(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(headType, bytes.toByteArray());
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
