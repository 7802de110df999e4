package stubserver.fn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubserver.Db;
import stubserver.Fail;
import stubserver.Req;

/**
 * Server functions of changing market and of cross-market transfer (see StubServer), on the
 * markets and cards of core.json: a person's cards in several markets share the phone and the ID
 * number; each market's span_fee is the transfer fee in percent of the amount, taken by the market
 * that receives. Done transfers are kept in span_transfers (market.json).
 */
public final class Market {
    private Market() {
    }

    /**
     * Logs in again with the card new_card in the market mkt_id, which must be bound to the phone
     * of the session's card (the app offers the phone's cards there): a new uuid for that card,
     * and the user block that autoLogin answers for it.
     */
    public static Object changeMktAccount(Req r) throws Exception {
        JSONObject card = r.card();
        JSONObject target = Db.card(r.p("new_card"));
        if (target == null || !r.p("mkt_id").equals(target.getString("market_ID"))
                || !card.getString("phone").equals(target.getString("phone"))) {
            throw new Fail(-1, "该市场下没有此手机号绑定的会员卡");
        }
        r.params.put("uuid", Db.issueUuid(target.getString("code")));
        r.desc = "切换成功";
        return Login.autoLogin(r);
    }

    /**
     * Cards with the ID number id_num in the market mkt_key (no uuid is sent), as
     * {list: [{name, code, balance}]}.
     */
    public static Object getIdNumBindCardList(Req r) throws Exception {
        String idNum = r.p("id_num");
        String market = r.p("mkt_key");
        JSONArray list = new JSONArray();
        JSONArray cards = Db.list("cards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.getJSONObject(i);
            if (idNum.equals(c.getString("idnum")) && market.equals(c.getString("market_ID"))) {
                list.put(new JSONObject().put("name", c.getString("name")).put("code", c.getString("code"))
                        .put("balance", c.getString("balance")));
            }
        }
        return new JSONObject().put("list", list);
    }

    /** The fee of transferring money into the market mkt_id: {fee, fee_desc}. */
    public static Object getSpanFee(Req r) throws Exception {
        r.card();
        JSONObject market = market(r.p("mkt_id"));
        double rate = Double.parseDouble(market.getString("span_fee"));
        return new JSONObject().put("fee", Db.money(fee(amount(r.p("money")), rate)))
                .put("fee_desc", "转入" + market.getString("market_name") + "按转账金额的 " + market.getString("span_fee") + "% 收取手续费");
    }

    /**
     * Moves money from the session's card (in from_mkt_id) to the card other_mkt_card_num of the
     * same ID number in to_mkt_id, less the fee; pwd is the MD5 of the card's password.
     */
    public static Object doSpanMktTA(Req r) throws Exception {
        JSONObject from = r.card();
        if (!from.getString("market_ID").equals(r.p("from_mkt_id"))) {
            throw new Fail(-1, "转出市场有误");
        }
        JSONObject market = market(r.p("to_mkt_id"));
        JSONObject to = Db.card(r.p("other_mkt_card_num"));
        if (to == null || !to.getString("market_ID").equals(market.getString("market_ID"))
                || !to.getString("idnum").equals(from.getString("idnum"))) {
            throw new Fail(-1, "转入卡号有误");
        }
        if (!md5(from.getString("pwd")).equalsIgnoreCase(r.p("pwd"))) {
            throw new Fail(-3, "支付密码错误");
        }
        double money = amount(r.p("money"));
        double balance = Double.parseDouble(from.getString("balance"));
        if (money > balance) {
            throw new Fail(-1, "余额不足");
        }
        double fee = fee(money, Double.parseDouble(market.getString("span_fee")));
        from.put("balance", Db.money(balance - money));
        to.put("balance", Db.money(Double.parseDouble(to.getString("balance")) + money - fee));
        Db.list("span_transfers").put(new JSONObject().put("id", Db.nextId("S")).put("from_code", from.getString("code"))
                .put("to_code", to.getString("code")).put("money", Db.money(money)).put("fee", Db.money(fee))
                .put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        r.desc = "转账成功";
        return null;
    }

    private static JSONObject market(String id) {
        JSONObject market = Db.find("markets", "market_ID", id);
        if (market == null) {
            throw new Fail(-1, "市场不存在");
        }
        return market;
    }

    private static double amount(String money) {
        double v;
        try {
            v = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            throw new Fail(-1, "转账金额有误");
        }
        if (v <= 0) {
            throw new Fail(-1, "转账金额有误");
        }
        return v;
    }

    /** rate percent of money, to the cent. */
    private static double fee(double money, double rate) {
        return BigDecimal.valueOf(money * rate / 100).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
