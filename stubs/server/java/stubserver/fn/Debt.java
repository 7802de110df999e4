package stubserver.fn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Db;
import stubserver.Fail;
import stubserver.Req;

/**
 * Server functions of the debts (see StubServer), from stubs/server/data/debt.json:
 * tangyu_debts (塘鱼欠款: one per buyer card and pond seller, with its items; what is owed is the
 * items' money less repaid and written off), stall_debt_orders (orders a buyer card owes a stall)
 * and stall_debt_repayments (every repayment of such an order; what an order has repaid is the
 * sum of its repayments).
 */
public final class Debt {
    /** Rows per page of the repayment history. */
    static final int PAGE_SIZE = 10;

    private Debt() {
    }

    /** The 塘鱼 debts of the card, each with what is still owed. */
    public static Object getTangYuDebtList(Req r) throws Exception {
        String code = r.card().getString("code");
        JSONArray list = new JSONArray();
        JSONArray debts = Db.list("tangyu_debts");
        for (int i = 0; i < debts.length(); i++) {
            JSONObject d = debts.getJSONObject(i);
            if (!code.equals(d.getString("buyerMno"))) {
                continue;
            }
            BigDecimal owed = BigDecimal.ZERO;
            JSONArray items = d.getJSONArray("items");
            for (int j = 0; j < items.length(); j++) {
                JSONObject it = items.getJSONObject(j);
                owed = owed.add(dec(it, "itemMoney")).subtract(dec(it, "huankuan")).subtract(dec(it, "moKuan"));
            }
            list.put(new JSONObject().put("debtName", d.getString("debtName")).put("cardNum", d.getString("cardNum"))
                    .put("phoneNum", d.getString("phoneNum")).put("debtMoney", money(owed))
                    .put("buyerMno", d.getString("buyerMno")).put("sellerMno", d.getString("sellerMno")));
        }
        return new JSONObject().put("list", list);
    }

    /** The items of the card's 塘鱼 debt with one seller. */
    public static Object getTangYuDebtItemList(Req r) throws Exception {
        String code = r.card().getString("code");
        if (!code.equals(r.p("buyerMno"))) {
            throw new Fail(-1, "无权查看该欠款");
        }
        JSONArray debts = Db.list("tangyu_debts");
        for (int i = 0; i < debts.length(); i++) {
            JSONObject d = debts.getJSONObject(i);
            if (code.equals(d.getString("buyerMno")) && r.p("sellerMno").equals(d.getString("sellerMno"))) {
                return new JSONObject().put("list", new JSONArray(d.getJSONArray("items").toString()));
            }
        }
        throw new Fail(-1, "欠款不存在");
    }

    /** One row per stall where the card has orders with something left: total, repaid, left, orders. */
    public static Object getDebtTotalListOfStall(Req r) throws Exception {
        Map<String, List<JSONObject>> byStall = new LinkedHashMap<>();
        for (JSONObject o : openOrders(r.card().getString("code"), null)) {
            byStall.computeIfAbsent(o.getString("stall_id"), k -> new ArrayList<>()).add(o);
        }
        JSONArray list = new JSONArray();
        for (List<JSONObject> orders : byStall.values()) {
            list.put(totals(orders, new JSONObject()));
        }
        return new JSONObject().put("list", list);
    }

    /** The stall's orders of the card with something left, oldest first, and their totals. */
    public static Object getDebtListOfStall(Req r) throws Exception {
        String stall = r.p("aStallId");
        List<JSONObject> orders = openOrders(r.card().getString("code"), stall);
        JSONObject data = new JSONObject().put("stall_id", stall).put("stall_name", stallName(stall));
        totals(orders, data);
        JSONArray list = new JSONArray();
        for (JSONObject o : orders) {
            list.put(new JSONObject().put("order_id", o.getString("order_id")).put("order_date", o.getString("order_date"))
                    .put("order_money", o.getString("order_money"))
                    .put("repayment_debt_money", money(repaid(o.getString("order_id"))))
                    .put("surplus_debt_money", money(left(o))));
        }
        return data.put("list", list);
    }

    /**
     * Repays aMoney on the chosen orders (aOrderIds, comma separated) of the stall, oldest order
     * first, each up to what it has left, and records one repayment per order paid. More than the
     * chosen orders owe is refused.
     */
    public static Object doRepaymentOfDebt(Req r) throws Exception {
        String code = r.card().getString("code");
        String stall = r.p("aStallId");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.p("aMoney").trim());
        } catch (NumberFormatException e) {
            throw new Fail(-1, "还款金额有误");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw new Fail(-1, "还款金额有误");
        }
        List<JSONObject> open = openOrders(code, stall);
        List<JSONObject> chosen = new ArrayList<>();
        BigDecimal owed = BigDecimal.ZERO;
        for (String id : r.p("aOrderIds").split(",")) {
            JSONObject order = null;
            for (JSONObject o : open) {
                if (o.getString("order_id").equals(id.trim())) {
                    order = o;
                }
            }
            if (order == null) {
                throw new Fail(-1, "订单不存在或已还清: " + id);
            }
            if (!chosen.contains(order)) {
                chosen.add(order);
                owed = owed.add(left(order));
            }
        }
        if (amount.compareTo(owed) > 0) {
            throw new Fail(-1, "还款金额大于欠款金额(" + money(owed) + "元)");
        }
        chosen.sort(Comparator.comparing(o -> o.optString("order_date")));
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        BigDecimal rest = amount;
        for (JSONObject o : chosen) {
            if (rest.signum() == 0) {
                break;
            }
            BigDecimal pay = rest.min(left(o));
            Db.list("stall_debt_repayments").put(new JSONObject().put("order_id", o.getString("order_id"))
                    .put("repayment_date", now).put("money", money(pay)).put("repayment_type", "APP还款"));
            rest = rest.subtract(pay);
        }
        r.desc = "还款成功";
        return null;
    }

    /** The card's repayments, newest first, PAGE_SIZE rows from index aIdx. */
    public static Object getRepaymentListOfDebt(Req r) throws Exception {
        String code = r.card().getString("code");
        int from;
        try {
            from = Integer.parseInt(r.p("aIdx"));
        } catch (NumberFormatException e) {
            throw new Fail(-1, "参数错误: aIdx");
        }
        JSONArray all = Db.list("stall_debt_repayments");
        List<JSONObject> rows = new ArrayList<>();
        Map<String, BigDecimal> repaidSoFar = new LinkedHashMap<>();
        List<JSONObject> sorted = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            sorted.add(all.getJSONObject(i));
        }
        sorted.sort(Comparator.comparing(p -> p.optString("repayment_date")));
        for (JSONObject p : sorted) {
            JSONObject o = Db.find("stall_debt_orders", "order_id", p.getString("order_id"));
            if (o == null || !code.equals(o.getString("card"))) {
                continue;
            }
            BigDecimal after = repaidSoFar.getOrDefault(o.getString("order_id"), BigDecimal.ZERO).add(dec(p, "money"));
            repaidSoFar.put(o.getString("order_id"), after);
            rows.add(0, new JSONObject().put("order_id", o.getString("order_id")).put("stall_name", o.getString("stall_name"))
                    .put("order_date", o.getString("order_date")).put("total_debt_money", o.getString("order_money"))
                    .put("repayment_debt_money", money(after))
                    .put("surplus_debt_money", money(dec(o, "order_money").subtract(after)))
                    .put("this_time_repayment_debt_money", p.getString("money"))
                    .put("repayment_date", p.getString("repayment_date")).put("repayment_type", p.getString("repayment_type")));
        }
        JSONArray list = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + PAGE_SIZE; i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("list", list);
    }

    /** The card's orders (of one stall, or of all when stall is null) with something left, oldest first. */
    private static List<JSONObject> openOrders(String code, String stall) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray orders = Db.list("stall_debt_orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (code.equals(o.getString("card")) && (stall == null || stall.equals(o.getString("stall_id")))
                    && left(o).signum() > 0) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparing(o -> o.optString("order_date")));
        return out;
    }

    /** Puts the stall's totals of these orders into data. */
    private static JSONObject totals(List<JSONObject> orders, JSONObject data) throws Exception {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal repaid = BigDecimal.ZERO;
        for (JSONObject o : orders) {
            total = total.add(dec(o, "order_money"));
            repaid = repaid.add(repaid(o.getString("order_id")));
        }
        if (!orders.isEmpty()) {
            data.put("stall_id", orders.get(0).getString("stall_id")).put("stall_name", orders.get(0).getString("stall_name"));
        }
        return data.put("total_debt_money", money(total)).put("repayment_debt_money", money(repaid))
                .put("surplus_debt_money", money(total.subtract(repaid))).put("order_count", String.valueOf(orders.size()));
    }

    private static String stallName(String stall) {
        JSONObject o = Db.find("stall_debt_orders", "stall_id", stall);
        if (o == null) {
            throw new Fail(-1, "档口不存在");
        }
        return o.optString("stall_name");
    }

    private static BigDecimal repaid(String orderId) throws Exception {
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray all = Db.list("stall_debt_repayments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (orderId.equals(p.getString("order_id"))) {
                sum = sum.add(dec(p, "money"));
            }
        }
        return sum;
    }

    private static BigDecimal left(JSONObject order) throws Exception {
        return dec(order, "order_money").subtract(repaid(order.getString("order_id")));
    }

    private static BigDecimal dec(JSONObject o, String key) {
        return new BigDecimal(o.optString(key, "0"));
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
