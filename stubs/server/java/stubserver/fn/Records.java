package stubserver.fn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Db;
import stubserver.Fail;
import stubserver.Req;

/**
 * Server functions of the purchase records (see StubServer): the deal summaries of
 * devGetDealSummaryInfo, the printers of the card's market and the print requests. The deals are
 * the list "deals" of records.json; a deal's day is today minus its days_ago.
 */
public final class Records {
    private Records() {
    }

    /**
     * Form: uuid, aUserType, aQuryType, aQuryRstType, aQuryDate (yyyy-MM-dd), aQuryDealNo.
     * aQuryType 1 a day, 2 one deal, 3 the month of the date, 4 the day's deals waiting for payment.
     * aQuryRstType 0 totals per product (types 1 and 3); for the day list 1 all deals, 2 paid from
     * the balance, 3 on debt, 4 in cash (is_debt 0, 1, 2); for the month 1 one row per day.
     * No deal to show is status -5.
     */
    public static Object devGetDealSummaryInfo(Req r) throws Exception {
        JSONObject card = r.card();
        String type = r.p("aQuryType");
        String rst = r.p("aQuryRstType");
        LocalDate date = date(r.p("aQuryDate"));
        switch (type) {
            case "1":
                if ("0".equals(rst)) {
                    return products(paid(card, date, date, null), date + " 00:00:00", date + " 23:59:59");
                }
                return day(card, date, rst);
            case "2":
                return deal(card, date, r.p("aQuryDealNo"));
            case "3":
                LocalDate first = date.withDayOfMonth(1);
                LocalDate last = date.withDayOfMonth(date.lengthOfMonth());
                if ("0".equals(rst)) {
                    return products(paid(card, first, last, null), first + " 00:00:00", last + " 23:59:59");
                }
                return month(card, first, last);
            case "4":
                return pending(card, date);
            default:
                throw new Fail(-1, "查询类型错误");
        }
    }

    /** Form: uuid. The printers of the card's market. */
    public static Object getPrinterList(Req r) throws Exception {
        JSONObject card = r.card();
        JSONObject market = Db.find("markets", "market_ID", card.optString("market_ID"));
        JSONArray list = new JSONArray();
        JSONArray printers = Db.list("printers");
        for (int i = 0; i < printers.length(); i++) {
            JSONObject p = printers.getJSONObject(i);
            if (p.optString("market_ID").equals(card.optString("market_ID"))) {
                list.put(new JSONObject().put("print_id", p.optString("print_id")).put("print_name", p.optString("print_name"))
                        .put("zone_name", p.optString("zone_name"))
                        .put("market_name", market == null ? "" : market.optString("market_name")));
            }
        }
        if (list.length() == 0) {
            throw new Fail(-1, "本市场暂无打印机");
        }
        return new JSONObject().put("printer", list);
    }

    /**
     * Form: uuid, aPrintId, aPrintType, aPrintContent. Type 1 prints the days whose query_begin
     * values are joined by "|", type 2 the deal "query_time|deal_no". The job is queued (list
     * "print_jobs"); desc tells what was sent.
     */
    public static Object doPrint(Req r) throws Exception {
        JSONObject card = r.card();
        JSONObject printer = Db.find("printers", "print_id", r.p("aPrintId"));
        if (printer == null || !printer.optString("market_ID").equals(card.optString("market_ID"))) {
            throw new Fail(-1, "打印机不存在");
        }
        String type = r.p("aPrintType");
        String content = r.p("aPrintContent");
        JSONArray deals = new JSONArray();
        if ("1".equals(type)) {
            for (String begin : content.split("\\|")) {
                LocalDate d = date(begin.length() > 10 ? begin.substring(0, 10) : begin);
                for (JSONObject deal : paid(card, d, d, null)) {
                    deals.put(deal.optString("deal_no"));
                }
            }
            if (deals.length() == 0) {
                throw new Fail(-1, "所选日期无交易数据");
            }
            r.desc = "已发送到" + printer.optString("print_name") + ": " + content.split("\\|").length + " 天 共 " + deals.length() + " 笔交易";
        } else if ("2".equals(type)) {
            String[] parts = content.split("\\|");
            JSONObject deal = parts.length == 2 ? find(card, date(parts[0]), parts[1]) : null;
            if (deal == null) {
                throw new Fail(-1, "无此交易");
            }
            deals.put(deal.optString("deal_no"));
            r.desc = "已发送到" + printer.optString("print_name") + ": 单号 " + deal.optString("deal_no");
        } else {
            throw new Fail(-1, "打印类型错误");
        }
        Db.list("print_jobs").put(new JSONObject().put("job_id", Db.nextId("J")).put("card", card.optString("code"))
                .put("print_id", printer.optString("print_id")).put("type", type).put("content", content).put("deals", deals));
        return null;
    }

    /**
     * Form: uuid, aName, aIdNum. 补录身份信息: stores the name and the 18-character ID number on the
     * card and marks its user-info state (replenish_info, see Home) as done.
     */
    public static Object replenishUserInfo(Req r) throws Exception {
        JSONObject card = r.card();
        String name = r.p("aName").trim();
        String idNum = r.p("aIdNum").trim();
        if (name.isEmpty()) {
            throw new Fail(-1, "请填写姓名");
        }
        if (!idNum.matches("\\d{17}[0-9Xx]")) {
            throw new Fail(-1, "身份证号格式错误");
        }
        card.put("name", name).put("idnum", idNum.toUpperCase());
        JSONObject state = Db.find("replenish_info", "code", card.optString("code"));
        if (state != null) {
            state.put("isHave", "1").put("type", "1");
        }
        r.desc = "补录成功";
        return null;
    }

    /** Test hook: the print jobs queued since the last reset. */
    public static JSONArray printJobs() {
        return Db.list("print_jobs");
    }

    // ------------------------------------------------------------------------------------------

    private static JSONObject day(JSONObject card, LocalDate date, String rst) throws Exception {
        String isDebt;
        switch (rst) {
            case "1":
                isDebt = null;
                break;
            case "2":
            case "3":
            case "4":
                isDebt = String.valueOf(Integer.parseInt(rst) - 2);
                break;
            default:
                throw new Fail(-1, "查询结果类型错误");
        }
        List<JSONObject> deals = paid(card, date, date, isDebt);
        if (deals.isEmpty()) {
            throw new Fail(-5, "无交易数据");
        }
        double weight = 0, money = 0, fee = 0, water = 0, daifu = 0;
        double[] byKind = new double[3];
        JSONArray info = new JSONArray();
        for (JSONObject d : deals) {
            weight += weight(d);
            money += money(d);
            fee += num(d, "buyer_fee");
            water += others(d);
            byKind[Integer.parseInt(d.optString("is_debt"))] += payment(d);
            info.put(new JSONObject().put("deal_no", d.optString("deal_no")).put("deal_ucode", d.optString("seller_code"))
                    .put("deal_uname", d.optString("seller_name")).put("deal_fee", Db.money(num(d, "buyer_fee")))
                    .put("deal_money", Db.money(money(d))).put("deal_time", date + " " + d.optString("time"))
                    .put("deal_weight", Db.money(weight(d))).put("deal_payment", Db.money(payment(d)))
                    .put("count", String.valueOf(count(d))).put("pname", pnames(d))
                    .put("price", d.getJSONArray("items").getJSONObject(0).optString("price"))
                    .put("tare", Db.money(tare(d))).put("is_debt", d.optString("is_debt")));
        }
        for (JSONObject d : of(card, date, date)) {
            if ("0".equals(d.optString("paid"))) {
                daifu += payment(d);
            }
        }
        return new JSONObject().put("deal_num", String.valueOf(deals.size())).put("total_weight", Db.money(weight))
                .put("total_money", Db.money(money)).put("total_fee", Db.money(fee))
                .put("total_balance", card.optString("balance")).put("total_daifu", Db.money(daifu))
                .put("query_begin", date + " 00:00:00").put("query_end", date + " 23:59:59")
                .put("total_water", Db.money(water)).put("total_balance_pay", Db.money(byKind[0]))
                .put("total_debt_pay", Db.money(byKind[1])).put("total_cash_pay", Db.money(byKind[2]))
                .put("deal_info", info);
    }

    private static JSONObject deal(JSONObject card, LocalDate date, String dealNo) throws Exception {
        JSONObject d = find(card, date, dealNo);
        if (d == null) {
            throw new Fail(-1, "无此交易");
        }
        JSONObject market = Db.find("markets", "market_ID", card.optString("market_ID"));
        JSONArray order = new JSONArray();
        Map<String, double[]> perProduct = new LinkedHashMap<>();
        JSONArray items = d.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject it = items.getJSONObject(i);
            double w = num(it, "weight"), m = w * num(it, "price");
            order.put(new JSONObject().put("pname", it.optString("pname")).put("count", it.optString("count"))
                    .put("weight", it.optString("weight")).put("tare", it.optString("tare"))
                    .put("price", it.optString("price")).put("money", Db.money(m)));
            double[] t = perProduct.computeIfAbsent(it.optString("pname"), k -> new double[2]);
            t[0] += w;
            t[1] += m;
        }
        JSONArray total = new JSONArray();
        for (Map.Entry<String, double[]> e : perProduct.entrySet()) {
            total.put(new JSONObject().put("pname", e.getKey()).put("weight", Db.money(e.getValue()[0]))
                    .put("money", Db.money(e.getValue()[1])));
        }
        double money = money(d);
        return new JSONObject().put("deal_no", d.optString("deal_no")).put("deal_time", date + " " + d.optString("time"))
                .put("query_time", date.toString()).put("is_debt", d.optString("is_debt"))
                .put("total_weight", Db.money(weight(d))).put("total_money", Db.money(money))
                .put("seller_name", d.optString("seller_name")).put("seller_code", d.optString("seller_code"))
                .put("seller_fee", Db.money(num(d, "seller_fee"))).put("seller_recive", Db.money(money - num(d, "seller_fee")))
                .put("buyer_name", card.optString("name")).put("buyer_code", card.optString("code"))
                .put("buyer_fee", Db.money(num(d, "buyer_fee"))).put("buyer_payment", Db.money(payment(d)))
                .put("qrcode", market == null ? "" : market.optString("source_url") + "?deal_no=" + d.optString("deal_no"))
                .put("order_info", order).put("total_info", total);
    }

    private static JSONObject month(JSONObject card, LocalDate first, LocalDate last) throws Exception {
        Map<String, double[]> days = new LinkedHashMap<>();
        for (LocalDate d = last; !d.isBefore(first); d = d.minusDays(1)) {
            for (JSONObject deal : paid(card, d, d, null)) {
                double[] t = days.computeIfAbsent(d.toString(), k -> new double[3]);
                t[0]++;
                t[1] += weight(deal);
                t[2] += money(deal);
            }
        }
        if (days.isEmpty()) {
            throw new Fail(-5, "本月无交易数据");
        }
        JSONArray info = new JSONArray();
        for (Map.Entry<String, double[]> e : days.entrySet()) {
            info.put(new JSONObject().put("date", e.getKey()).put("deal_num", String.valueOf((int) e.getValue()[0]))
                    .put("total_weight", Db.money(e.getValue()[1])).put("total_money", Db.money(e.getValue()[2])));
        }
        return new JSONObject().put("query_begin", first + " 00:00:00").put("query_end", last + " 23:59:59").put("day_info", info);
    }

    private static JSONObject products(List<JSONObject> deals, String begin, String end) throws Exception {
        if (deals.isEmpty()) {
            throw new Fail(-5, "无交易数据");
        }
        double weight = 0, money = 0, fee = 0, water = 0, ice = 0, pool = 0, print = 0;
        Map<String, JSONObject> products = new LinkedHashMap<>();
        Map<String, Map<String, double[]>> prices = new LinkedHashMap<>();
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (JSONObject d : deals) {
            weight += weight(d);
            money += money(d);
            fee += num(d, "buyer_fee");
            water += num(d, "water");
            ice += num(d, "ice");
            pool += num(d, "pool");
            print += num(d, "print_fee");
            JSONArray items = d.getJSONArray("items");
            List<String> seen = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.getJSONObject(i);
                String name = it.optString("pname");
                products.putIfAbsent(name, it);
                double[] s = sums.computeIfAbsent(name, k -> new double[2]);
                s[0] += num(it, "weight");
                s[1] += num(it, "weight") * num(it, "price");
                double[] p = prices.computeIfAbsent(name, k -> new LinkedHashMap<>()).computeIfAbsent(it.optString("price"), k -> new double[2]);
                if (!seen.contains(name + "|" + it.optString("price"))) {
                    seen.add(name + "|" + it.optString("price"));
                    p[0]++;
                }
                p[1] += num(it, "weight");
            }
        }
        JSONArray info = new JSONArray();
        for (Map.Entry<String, JSONObject> e : products.entrySet()) {
            double[] s = sums.get(e.getKey());
            JSONArray pInfo = new JSONArray();
            for (Map.Entry<String, double[]> p : prices.get(e.getKey()).entrySet()) {
                pInfo.put(new JSONObject().put("deal_num", String.valueOf((int) p.getValue()[0])).put("price", p.getKey())
                        .put("weight", Db.money(p.getValue()[1])));
            }
            info.put(new JSONObject().put("pname", e.getKey()).put("pstate", e.getValue().optString("pstate"))
                    .put("t_weight", Db.money(s[0])).put("t_subtotal", Db.money(s[1]))
                    .put("t_price", Db.money(s[0] == 0 ? 0 : s[1] / s[0])).put("p_info", pInfo));
        }
        return new JSONObject().put("product_num", String.valueOf(deals.size())).put("qury_begin", begin).put("qury_end", end)
                .put("total_weight", Db.money(weight)).put("total_money", Db.money(money)).put("total_fee", Db.money(fee))
                .put("water_money", Db.money(water)).put("ice_money", Db.money(ice)).put("pool_money", Db.money(pool))
                .put("print_fee", Db.money(print)).put("total_payment", Db.money(money + fee + water + ice + pool + print))
                .put("deal_info", info);
    }

    private static JSONObject pending(JSONObject card, LocalDate date) throws Exception {
        JSONArray list = new JSONArray();
        double money = 0, weight = 0;
        for (JSONObject d : of(card, date, date)) {
            if ("0".equals(d.optString("paid"))) {
                money += payment(d);
                weight += weight(d);
                list.put(new JSONObject().put("deal_no", d.optString("deal_no")).put("deal_time", date + " " + d.optString("time"))
                        .put("deal_money", Db.money(payment(d))).put("deal_weight", Db.money(weight(d)))
                        .put("cheng_no", d.optString("cheng_no")).put("deal_user_name", d.optString("seller_name")));
            }
        }
        if (list.length() == 0) {
            throw new Fail(-5, "无待付订单");
        }
        return new JSONObject().put("deal_num", String.valueOf(list.length())).put("total_money", Db.money(money))
                .put("total_weight", Db.money(weight)).put("query_begin", date + " 00:00:00").put("query_end", date + " 23:59:59")
                .put("deal_list", list);
    }

    // ------------------------------------------------------------------------------------------

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            throw new Fail(-1, "查询日期格式错误: " + s);
        }
    }

    /** The day of a deal: today minus its days_ago. */
    private static LocalDate dayOf(JSONObject deal) {
        return LocalDate.now().minusDays(deal.optInt("days_ago"));
    }

    /** The card's deals from..to (both included), paid or not, in the order of the data. */
    private static List<JSONObject> of(JSONObject card, LocalDate from, LocalDate to) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = Db.list("deals");
        for (int i = 0; i < all.length(); i++) {
            JSONObject d = all.optJSONObject(i);
            LocalDate day = dayOf(d);
            if (card.optString("code").equals(d.optString("buyer")) && !day.isBefore(from) && !day.isAfter(to)) {
                out.add(d);
            }
        }
        return out;
    }

    /** The card's paid deals from..to, of one is_debt kind or (null) all. */
    private static List<JSONObject> paid(JSONObject card, LocalDate from, LocalDate to, String isDebt) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : of(card, from, to)) {
            if (!"0".equals(d.optString("paid")) && (isDebt == null || isDebt.equals(d.optString("is_debt")))) {
                out.add(d);
            }
        }
        return out;
    }

    private static JSONObject find(JSONObject card, LocalDate date, String dealNo) {
        for (JSONObject d : of(card, date, date)) {
            if (d.optString("deal_no").equals(dealNo)) {
                return d;
            }
        }
        return null;
    }

    private static double num(JSONObject o, String key) {
        String v = o.optString(key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static double weight(JSONObject deal) throws Exception {
        double w = 0;
        JSONArray items = deal.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            w += num(items.getJSONObject(i), "weight");
        }
        return w;
    }

    private static double tare(JSONObject deal) throws Exception {
        double w = 0;
        JSONArray items = deal.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            w += num(items.getJSONObject(i), "tare");
        }
        return w;
    }

    private static int count(JSONObject deal) throws Exception {
        int c = 0;
        JSONArray items = deal.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            c += Integer.parseInt(items.getJSONObject(i).optString("count", "1"));
        }
        return c;
    }

    private static double money(JSONObject deal) throws Exception {
        double m = 0;
        JSONArray items = deal.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            m += num(items.getJSONObject(i), "weight") * num(items.getJSONObject(i), "price");
        }
        return m;
    }

    /** Water, ice, pool and receipt fees of a deal. */
    private static double others(JSONObject deal) {
        return num(deal, "water") + num(deal, "ice") + num(deal, "pool") + num(deal, "print_fee");
    }

    /** What the buyer pays: the goods, the buyer's fee and the other fees. */
    private static double payment(JSONObject deal) throws Exception {
        return money(deal) + num(deal, "buyer_fee") + others(deal);
    }

    private static String pnames(JSONObject deal) throws Exception {
        List<String> names = new ArrayList<>();
        JSONArray items = deal.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (!names.contains(items.getJSONObject(i).optString("pname"))) {
                names.add(items.getJSONObject(i).optString("pname"));
            }
        }
        return String.join(",", names);
    }
}
