package com.evtanix.stub;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN (part of {@link TradeServer}): the broker's suitability (适当性) checks. Not part of the app.
 *
 * <p>Frame 6101. Each account has its risk level (张三 C3 稳健型, 李四 C2 谨慎型, 王五 C4 积极型) and the
 * statements it has signed; a business has its risk level (Stock Connect, HKSC: R4). A trade whose business is
 * riskier than the account runs the flow "risk_match" until the account signs its risk statement
 * (港股通交易风险揭示书; 张三 has); an account whose level suffices runs "protocol_sign" (the statement signed
 * on its own page) until it has signed it; a signed statement is not asked for again.
 * <ul>
 * <li>22961 the flows of a trade (ctrl 36880 the business): their names joined by "|", empty for none.</li>
 * <li>22962 a flow's prompt (36881 the flow): JSON (title, content, statements, buttons 放弃交易 stop /
 *     继续交易 continue).</li>
 * <li>22963 signs the statements 36882 (ids joined by "|"): the ids signed.</li>
 * <li>22964 the protocol 36883's text (hksc_risk, the statement's link), its %account% filled in by the app.</li>
 * </ul>
 * A text 3004 answers; 3008 refuses with its reason.
 */
final class AppropriateAnswers {
    static final int FRAME = 6101;
    static final String FLOW = "risk_match";
    static final String SIGN_FLOW = "protocol_sign";
    static final String STATEMENT = "港股通交易风险揭示书";

    private static final String[] LEVELS = {"", "保守型(C1)", "谨慎型(C2)", "稳健型(C3)", "积极型(C4)", "激进型(C5)"};

    private final Map<String, Integer> riskLevels = new HashMap<>();
    private final Map<String, Set<String>> signed = new HashMap<>();

    AppropriateAnswers() {
        riskLevels.put("10001001", 3);
        riskLevels.put("10001002", 2);
        riskLevels.put("10001003", 4);
        signed.computeIfAbsent("10001001", k -> new HashSet<>()).add(STATEMENT);
    }

    /** The answer to a suitability request, or null when the request is none. */
    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (frameId != FRAME) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        int level = riskLevels.getOrDefault(account.id, 1);
        int productLevel = "HKSC".equals(req.ctrl(36880)) ? 4 : 1;
        Set<String> mine = signed.computeIfAbsent(account.id, k -> new HashSet<>());
        switch (pageId) {
            case 22961:
                boolean unsigned = productLevel > 1 && !mine.contains(STATEMENT);
                return TradeServer.text(TradeServer.ID_OK, "", !unsigned ? "" : productLevel > level ? FLOW : SIGN_FLOW);
            case 22962:
                if (SIGN_FLOW.equals(req.ctrl(36881))) {
                    return TradeServer.text(TradeServer.ID_OK, "", "{\"title\":\"协议签署\",\"content\":\"港股通交易须先签署《"
                            + STATEMENT + "》。\",\"statements\":[{\"id\":\"" + STATEMENT + "\",\"title\":\"" + STATEMENT
                            + "\",\"isRequired\":true,\"link\":\"hksc_risk\"}]}");
                }
                if (!FLOW.equals(req.ctrl(36881))) {
                    return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "无此适当性流程");
                }
                return TradeServer.text(TradeServer.ID_OK, "", "{\"title\":\"适当性匹配提示\",\"content\":\"您的风险承受能力等级为"
                        + LEVELS[level] + "，港股通业务风险等级为R" + productLevel + "(中高风险)，高于您的风险承受能力。继续交易须签署《"
                        + STATEMENT + "》。\",\"statements\":[{\"id\":\"" + STATEMENT + "\",\"title\":\"" + STATEMENT
                        + "\",\"isRequired\":false,\"checked\":true,\"link\":\"hksc_risk\"}],"
                        + "\"buttons\":[{\"text\":\"放弃交易\",\"action\":\"stop\"},{\"text\":\"继续交易\",\"action\":\"continue\"}]}");
            case 22963:
                String ids = req.ctrl(36882) == null ? "" : req.ctrl(36882);
                StringBuilder done = new StringBuilder();
                for (String id : ids.split("\\|")) {
                    if (STATEMENT.equals(id)) {
                        mine.add(id);
                        done.append(done.length() == 0 ? "" : "|").append(id);
                    }
                }
                return TradeServer.text(TradeServer.ID_OK, "", done.toString());
            case 22964:
                if (!"hksc_risk".equals(req.ctrl(36883))) {
                    return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "协议不存在");
                }
                return TradeServer.text(TradeServer.ID_OK, "", "<h3>" + STATEMENT + "</h3><p>尊敬的客户(资金账号%account%)：港股通股票"
                        + "价格无涨跌幅限制，交易以港币报价、人民币结算，存在汇率风险。</p>");
            default:
                return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "无此功能");
        }
    }
}
