package stubserver.fn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Db;
import stubserver.Fail;
import stubserver.Req;

/**
 * Recharge (转入), withdraw (转出) and the orders of payments (data: pay.json; the card balances
 * and the market fee rates are in core.json). Every order a payment creates stays unpaid until a
 * test calls markPaid: there are no payment apps here.
 */
public final class Pay {
    private Pay() {
    }

    /** The card's market (core.json "markets"). */
    static JSONObject market(JSONObject card) {
        JSONObject m = Db.find("markets", "market_ID", card.optString("market_ID"));
        if (m == null) {
            throw new Fail(-1, "市场不存在");
        }
        return m;
    }

    /** The first object of list key with market_ID of this card, or null. */
    static JSONObject ofMarket(String key, JSONObject card) {
        return Db.find(key, "market_ID", card.optString("market_ID"));
    }

    static double amount(String s) {
        double v;
        try {
            v = Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(-1, "金额格式不正确");
        }
        if (v <= 0) {
            throw new Fail(-1, "金额必须大于0");
        }
        return v;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fee rate in percent: recharge by bank app, recharge, or withdraw (aType "1"). */
    static double rate(JSONObject card, String payType, String type) {
        JSONObject m = market(card);
        String key = "1".equals(type) ? "withdraw_fee" : "nh_app".equals(payType) ? "recharge_nh_fee" : "recharge_fee";
        return Double.parseDouble(m.optString(key, "0"));
    }

    // ------------------------------------------------------------------ recharge screen

    public static Object getRechargeOptionList(Req r) throws Exception {
        JSONObject opts = ofMarket("recharge_options", r.card());
        JSONArray details = new JSONArray();
        JSONArray money = opts == null ? new JSONArray() : opts.getJSONArray("money");
        for (int i = 0; i < money.length(); i++) {
            details.put(new JSONObject().put("money", money.getString(i)));
        }
        return new JSONObject().put("details", details);
    }

    public static Object getRechargeNotice(Req r) throws Exception {
        JSONObject n = ofMarket("recharge_notices", r.card());
        if (n == null || n.optString("notice").isEmpty()) {
            throw new Fail(1, "暂无转入须知");
        }
        return new JSONObject().put("notice", n.getString("notice"));
    }

    /** The fee of an amount: aType "0" recharge (the fee is taken from what arrives), "1" withdraw (on top). */
    public static Object reqServerFeeExplain(Req r) throws Exception {
        JSONObject card = r.card();
        double money = amount(r.p("aMoney"));
        String type = r.p("aType");
        double rate = rate(card, r.p("aPayType"), type);
        double fee = round2(money * rate / 100);
        JSONObject d = new JSONObject().put("serverFee", Db.money(fee));
        if ("1".equals(type)) {
            d.put("payMoney", Db.money(money + fee)).put("arriveMoney", Db.money(money))
                    .put("feeExplain", "按转出金额的" + rate + "%收取, 从余额中另行扣除");
        } else {
            d.put("payMoney", Db.money(money)).put("arriveMoney", Db.money(money - fee))
                    .put("feeExplain", "按转入金额的" + rate + "%收取, 从转入金额中扣除");
        }
        return d;
    }

    /**
     * Creates an unpaid order and answers the payment parameters of its pay type (the reply of
     * getPayInfo and of report_gen_pay_order).
     */
    static JSONObject newOrder(JSONObject card, String payType, double money, String kind, String taskId) throws Exception {
        if (!"wx".equals(payType) && !"ali".equals(payType) && !"nh_app".equals(payType) && !"wx_mini".equals(payType)) {
            throw new Fail(-1, "不支持的支付方式");
        }
        String orderId = Db.nextId(now("yyyyMMdd"));
        String serial = Db.nextId("S");
        double fee = "report".equals(kind) ? 0 : round2(money * rate(card, payType, "0") / 100);
        JSONObject red = ofMarket("red_packages", card);
        double redPackage = "recharge".equals(kind) && red != null && money >= Double.parseDouble(red.getString("min_money"))
                ? Double.parseDouble(red.getString("red_package")) : 0;
        JSONObject order = new JSONObject().put("order_id", orderId).put("serial_id", serial).put("code", card.getString("code"))
                .put("kind", kind).put("task_id", taskId).put("pay_type", payType).put("money", Db.money(money))
                .put("fee", Db.money(fee)).put("red_package", Db.money(redPackage)).put("bank_card", "")
                .put("date", now("yyyy-MM-dd")).put("state", "0");
        Db.list("pay_orders").put(order);

        JSONObject d = new JSONObject().put("pay_type", payType).put("order_id", orderId).put("serial_id", serial);
        if ("wx".equals(payType)) {
            JSONObject wx = Db.root.getJSONObject("wx_pay");
            String nonce = md5(serial).substring(0, 16);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // The prepayId here is built locally from an MD5 of the order id, unlike WeChat Pay,
            // where the prepay id is returned by its unified-order request.
            String prepay = "wx" + md5(orderId).substring(0, 28);
            d.put("appId", wx.getString("appId")).put("partnerId", wx.getString("partnerId")).put("prepayId", prepay)
                    .put("package", "Sign=WXPay").put("nonceStr", nonce).put("timeStamp", ts)
                    .put("paySign", md5("appid=" + wx.getString("appId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                            + wx.getString("partnerId") + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + wx.getString("key")).toUpperCase());
        } else if ("ali".equals(payType)) {
            // This stub signs the order string with a bare MD5 of the order id and the amount,
            // unlike Alipay, whose app order strings carry an RSA or RSA2 signature made with the
            // merchant's private key.
            d.put("sign_order", "app_id=" + Db.root.getJSONObject("ali_pay").getString("app_id") + "&out_trade_no=" + orderId
                    + "&total_amount=" + Db.money(money) + "&sign=" + md5(orderId + money));
        } else if ("nh_app".equals(payType)) {
            d.put("token", "NH" + md5(serial).substring(0, 20));
        } else {
            d.put("qr_id", "QR" + serial);
        }
        return d;
    }

    public static Object getPayInfo(Req r) throws Exception {
        return newOrder(r.card(), r.p("pay_type"), amount(r.p("money")), "recharge", "");
    }

    public static Object getOrderState(Req r) throws Exception {
        JSONObject card = r.card();
        JSONObject o = Db.find("pay_orders", "order_id", r.p("order_id"));
        if (o == null || !o.getString("code").equals(card.getString("code")) || !o.getString("date").equals(r.p("date"))) {
            throw new Fail(-1, "未找到该订单");
        }
        boolean paid = "1".equals(o.getString("state"));
        String kind = o.getString("kind");
        String type = "withdraw".equals(kind) ? "转出" : "report".equals(kind) ? "报表费用" : "转入";
        String bankCard = o.getString("bank_card");
        return new JSONObject().put("state_img", paid ? "1" : "0")
                .put("state_tittle", type + (paid ? "成功" : "未完成"))
                .put("state_desc", "withdraw".equals(kind) ? "已转至银行卡, 以银行到账时间为准" : paid ? "已支付" : "未支付")
                .put("order_id", o.getString("order_id")).put("date", o.getString("date")).put("type", type)
                .put("money", o.getString("money")).put("balance", card.getString("balance"))
                .put("bank_card", bankCard.isEmpty() ? "" : bankCard.substring(bankCard.length() - 4))
                .put("red_package", o.getString("red_package")).put("fee", o.getString("fee"));
    }

    /**
     * Test hook: the payment of this order succeeded. A recharge adds what arrives (amount less
     * fee, plus the red package) to the card; a report order makes its task paid and generated.
     */
    public static void markPaid(String orderId) throws Exception {
        synchronized (Db.class) {
            JSONObject o = Db.find("pay_orders", "order_id", orderId);
            if (o == null || "1".equals(o.getString("state"))) {
                throw new IllegalStateException("no unpaid order " + orderId);
            }
            o.put("state", "1");
            if ("report".equals(o.getString("kind"))) {
                Report.paid(o.getString("task_id"));
            } else {
                JSONObject card = Db.card(o.getString("code"));
                double arrive = Double.parseDouble(o.getString("money")) - Double.parseDouble(o.getString("fee"))
                        + Double.parseDouble(o.getString("red_package"));
                card.put("balance", Db.money(Double.parseDouble(card.getString("balance")) + arrive));
            }
        }
    }

    // ------------------------------------------------------------------ withdraw screen

    /** "0": the ID card is enrolled; otherwise withdraw_idcard_enroll of pay.json says what is missing. */
    public static Object getUserIdCardEnroll(Req r) throws Exception {
        JSONObject e = Db.find("withdraw_idcard_enroll", "code", r.card().getString("code"));
        return new JSONObject().put("enroll", e == null ? "0" : e.getString("enroll")).put("info", e == null ? "" : e.getString("info"));
    }

    /** Takes amount plus fee from the balance and records the withdraw to the card's bank card. */
    public static Object doWithDraw(Req r) throws Exception {
        JSONObject card = r.card();
        double money = amount(r.p("money"));
        JSONObject bank = Db.find("withdraw_bank_cards", "code", card.getString("code"));
        if (bank == null) {
            throw new Fail(-1, "未绑定银行卡, 请前往市场服务窗口办理");
        }
        double fee = round2(money * rate(card, "", "1") / 100);
        double balance = Double.parseDouble(card.getString("balance"));
        if (money + fee > balance + 1e-9) {
            throw new Fail(-1, "余额不足, 本次转出需 " + Db.money(money + fee) + " 元 (含服务费 " + Db.money(fee) + " 元)");
        }
        card.put("balance", Db.money(balance - money - fee));
        String orderId = Db.nextId(now("yyyyMMdd"));
        Db.list("pay_orders").put(new JSONObject().put("order_id", orderId).put("serial_id", Db.nextId("S"))
                .put("code", card.getString("code")).put("kind", "withdraw").put("task_id", "").put("pay_type", "bank")
                .put("money", Db.money(money)).put("fee", Db.money(fee)).put("red_package", "0.00")
                .put("bank_card", bank.getString("bank_card")).put("date", now("yyyy-MM-dd")).put("state", "1"));
        r.desc = "转出申请已提交";
        return new JSONObject().put("order_id", orderId);
    }
}
