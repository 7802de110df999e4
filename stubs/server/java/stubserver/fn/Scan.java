package stubserver.fn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Db;
import stubserver.Fail;
import stubserver.Req;

/**
 * Scan to pay and terminal login (data: scan.json). A bill is settled from the card's balance
 * (a payment the buyer makes for it is a recharge of pay.json's getPayInfo); the settled bill
 * becomes a paid deal of records.json's "deals", so it shows in the records.
 */
public final class Scan {
    private Scan() {
    }

    /** Form: uuid, aQrId. The bill, the buyer's balance and what a payment must bring in. */
    public static Object getOrderByQrId(Req r) throws Exception {
        JSONObject card = r.card();
        JSONObject o = open(card, r.p("aQrId"));
        double total = total(o);
        double balance = Double.parseDouble(card.getString("balance"));
        // What to pay besides the balance, so that after the recharge fee the balance covers the bill.
        double rate = Double.parseDouble(Pay.market(card).optString("recharge_fee", "0"));
        double recharge = balance >= total ? 0 : Math.ceil((total - balance) / (1 - rate / 100) * 100 - 1e-6) / 100;
        StringBuilder desc = new StringBuilder();
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject it = items.getJSONObject(i);
            desc.append(it.getString("pname")).append(' ').append(it.getString("weight")).append("斤 × ")
                    .append(it.getString("price")).append(" 元\n");
        }
        desc.append("买方费用 ").append(Db.money(total - goods(o))).append(" 元");
        return new JSONObject().put("tittle", o.getString("seller_name") + " (" + o.getString("cheng_no") + "号秤)")
                .put("total_money", Db.money(total)).put("balance", card.getString("balance"))
                .put("recharge_money", Db.money(recharge)).put("origin", o.optString("origin"))
                .put("order_desc", desc.toString()).put("can_balance", o.getString("can_balance"))
                .put("can_ali", o.getString("can_ali")).put("can_wx", o.getString("can_wx")).put("can_nh", o.getString("can_nh"));
    }

    /** Form: uuid, aQrId. Settles at once, or answers 14 while the seller's side confirms. */
    public static Object settlementOrder(Req r) throws Exception {
        JSONObject card = r.card();
        JSONObject o = open(card, r.p("aQrId"));
        if (o.optInt("confirm_polls") > 0) {
            o.put("state", "settling").put("polls_left", o.optInt("confirm_polls")).put("settling_card", card.getString("code"));
            throw new Fail(14, "结算处理中,请稍候");
        }
        settle(card, o, r);
        return null;
    }

    /** Form: uuid, aQrId. The state of a settlement that answered 14. */
    public static Object obtainSettlementStatus(Req r) throws Exception {
        JSONObject card = r.card();
        JSONObject o = Db.find("scan_orders", "qr_id", r.p("aQrId"));
        if (o == null || !"settling".equals(o.getString("state")) || !card.getString("code").equals(o.optString("settling_card"))) {
            throw new Fail(-1, "无此结算");
        }
        int left = o.getInt("polls_left") - 1;
        o.put("polls_left", left);
        if (left > 0) {
            throw new Fail(14, "结算处理中,请稍候");
        }
        settle(card, o, r);
        return null;
    }

    /** Form: uuid, token, weightNo, mkt_id. Logs the card in on the scale. */
    public static Object loginWithWeight(Req r) throws Exception {
        JSONObject card = r.card();
        JSONObject w = Db.find("scan_weights", "weightNo", r.p("weightNo"));
        if (w == null || !w.getString("mkt_id").equals(r.p("mkt_id"))) {
            throw new Fail(-1, "无此终端");
        }
        if (!w.getString("token").equals(r.p("token"))) {
            throw new Fail(-1, "二维码已失效,请重新扫描");
        }
        if (!card.getString("market_ID").equals(w.getString("mkt_id"))) {
            throw new Fail(-1, "当前卡不属于该市场,无法登录");
        }
        w.put("card", card.getString("code"));
        r.desc = "登录成功";
        return null;
    }

    /** The open bill of this id in the card's market. */
    private static JSONObject open(JSONObject card, String qrId) throws Exception {
        JSONObject o = Db.find("scan_orders", "qr_id", qrId);
        if (o == null) {
            throw new Fail(-1, "订单不存在");
        }
        if (!o.getString("market_ID").equals(card.getString("market_ID"))) {
            throw new Fail(-1, "非本市场的订单");
        }
        if ("1".equals(o.getString("state"))) {
            throw new Fail(-1, "该订单已结算");
        }
        return o;
    }

    /** Takes the bill from the balance and records it as a paid deal of the card. */
    private static void settle(JSONObject card, JSONObject o, Req r) throws Exception {
        double total = total(o);
        double balance = Double.parseDouble(card.getString("balance"));
        if (balance + 1e-9 < total) {
            o.put("state", "0");
            throw new Fail(-1, "余额不足,结算失败 (需 " + Db.money(total) + " 元, 余额 " + card.getString("balance") + " 元)");
        }
        card.put("balance", Db.money(balance - total));
        o.put("state", "1").put("settled_by", card.getString("code"));
        JSONObject deal = new JSONObject().put("deal_no", Db.nextId("D")).put("buyer", card.getString("code")).put("days_ago", 0)
                .put("time", new SimpleDateFormat("HH:mm:ss").format(new Date())).put("is_debt", "0").put("paid", "1");
        for (String k : new String[]{"seller_code", "seller_name", "cheng_no", "buyer_fee", "seller_fee", "water", "ice", "pool", "print_fee", "items"}) {
            deal.put(k, o.get(k));
        }
        Db.list("deals").put(deal);
        r.desc = "结算成功";
    }

    private static double goods(JSONObject o) throws Exception {
        double m = 0;
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            m += Double.parseDouble(items.getJSONObject(i).getString("weight")) * Double.parseDouble(items.getJSONObject(i).getString("price"));
        }
        return m;
    }

    /** What the buyer pays: the goods and the buyer's fees. */
    private static double total(JSONObject o) throws Exception {
        double t = goods(o);
        for (String k : new String[]{"buyer_fee", "water", "ice", "pool", "print_fee"}) {
            t += Double.parseDouble(o.getString(k));
        }
        return Math.round(t * 100) / 100.0;
    }
}
