package stubserver.fn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubserver.Db;
import stubserver.Fail;
import stubserver.Req;

/**
 * Server functions of water top-up (智慧加水, see StubServer), playing the water machines from
 * stubs/server/data/water.json: water_money_list (amounts offered per market), water_machines
 * (dev_id of the QR code, posid, market, name, online "1"/"0") and water_records (one per
 * top-up; state "0" sent to the machine, "1" started, "5002" machine offline, money returned).
 */
public final class Water {
    /** Days with top-ups per page of the records. */
    static final int PAGE_DAYS = 3;

    private Water() {
    }

    /** The amounts offered in the card's market, as {details: [{money}]}. */
    public static Object reqAddWaterMoneyList(Req r) throws Exception {
        String market = r.card().getString("market_ID");
        JSONArray details = new JSONArray();
        JSONArray all = Db.list("water_money_list");
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (market.equals(o.getString("market_ID"))) {
                details.put(new JSONObject().put("money", o.getString("money")));
            }
        }
        return new JSONObject().put("details", details);
    }

    /** The position id of the machine of a scanned QR code, in the card's market: {posid}. */
    public static Object getDevPosId(Req r) throws Exception {
        return new JSONObject().put("posid", machine(r.card(), "dev_id", r.p("dev_id")).getString("posid"));
    }

    /**
     * Opens a machine: the money leaves the balance at once and a top-up is recorded with state
     * "0"; the machine answers on the next poll (getUseWaterEquipment).
     */
    public static Object openWaterEquipment(Req r) throws Exception {
        JSONObject card = r.card();
        JSONObject machine = machine(card, "posid", r.p("posid"));
        double money;
        try {
            money = Double.parseDouble(r.p("money"));
        } catch (NumberFormatException e) {
            throw new Fail(-1, "加水金额有误");
        }
        if (money <= 0) {
            throw new Fail(-1, "加水金额有误");
        }
        double balance = Double.parseDouble(card.getString("balance"));
        if (money > balance) {
            throw new Fail(-1, "余额不足");
        }
        card.put("balance", Db.money(balance - money));
        Db.list("water_records").put(new JSONObject().put("id", Db.nextId("W")).put("code", card.getString("code"))
                .put("dev_id", machine.getString("dev_id")).put("posid", machine.getString("posid"))
                .put("dev_name", machine.getString("name")).put("money", Db.money(money))
                .put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .put("state", "0"));
        return null;
    }

    /**
     * The machines' answer: every top-up of the card still at "0" becomes "1" when its machine is
     * online, else "5002" with the money back on the balance. Reply {code: state of the card's
     * newest top-up, list: today's top-ups [{dev_name, money, time, state_desc}]}.
     */
    public static Object getUseWaterEquipment(Req r) throws Exception {
        JSONObject card = r.card();
        String today = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        String code = "";
        JSONArray list = new JSONArray();
        for (JSONObject rec : records(card.getString("code"))) {
            if ("0".equals(rec.getString("state"))) {
                JSONObject machine = Db.find("water_machines", "posid", rec.getString("posid"));
                if (machine != null && "1".equals(machine.getString("online"))) {
                    rec.put("state", "1");
                } else {
                    rec.put("state", "5002");
                    card.put("balance", Db.money(Double.parseDouble(card.getString("balance"))
                            + Double.parseDouble(rec.getString("money"))));
                }
            }
            code = rec.getString("state");
            if (rec.getString("time").startsWith(today)) {
                list.put(item(rec));
            }
        }
        return new JSONObject().put("code", code).put("list", list);
    }

    /**
     * The card's top-ups of the PAGE_DAYS newest days on or before end_date, newest first:
     * {list: [{date, total_money (money kept, without returned top-ups), details: [...]}]}.
     */
    public static Object getAddWaterRecord(Req r) throws Exception {
        JSONObject card = r.card();
        String end = r.p("end_date");
        List<JSONObject> recs = records(card.getString("code"));
        JSONArray list = new JSONArray();
        JSONObject day = null;
        double total = 0;
        for (int i = recs.size() - 1; i >= 0; i--) {
            JSONObject rec = recs.get(i);
            String date = rec.getString("time").substring(0, 10);
            if (date.compareTo(end) > 0) {
                continue;
            }
            if (day == null || !date.equals(day.getString("date"))) {
                if (list.length() == PAGE_DAYS) {
                    break;
                }
                day = new JSONObject().put("date", date).put("details", new JSONArray());
                list.put(day);
                total = 0;
            }
            day.getJSONArray("details").put(item(rec));
            if (!"5002".equals(rec.getString("state"))) {
                total += Double.parseDouble(rec.getString("money"));
            }
            day.put("total_money", Db.money(total));
        }
        return new JSONObject().put("list", list);
    }

    /** The card's top-ups, oldest first. */
    private static List<JSONObject> records(String code) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = Db.list("water_records");
        for (int i = 0; i < all.length(); i++) {
            if (code.equals(all.getJSONObject(i).getString("code"))) {
                out.add(all.getJSONObject(i));
            }
        }
        out.sort((a, b) -> a.optString("time").compareTo(b.optString("time")));
        return out;
    }

    private static JSONObject item(JSONObject rec) throws Exception {
        String state = rec.getString("state");
        String desc = "1".equals(state) ? "已开始加水" : "5002".equals(state) ? "加水机不在线,已退款" : "等待加水机响应";
        return new JSONObject().put("dev_name", rec.getString("dev_name")).put("money", rec.getString("money"))
                .put("time", rec.getString("time").substring(11)).put("state_desc", desc);
    }

    private static JSONObject machine(JSONObject card, String field, String value) throws Exception {
        JSONArray all = Db.list("water_machines");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (value.equals(m.getString(field)) && card.getString("market_ID").equals(m.getString("market_ID"))) {
                return m;
            }
        }
        throw new Fail(-1, "未找到该加水机");
    }
}
