/*
 * Turns a card's date range into a priced report task, lists and shows that card's tasks, and
 * opens a pay order for an unpaid one. Date type "2" is priced per calendar month, counting both
 * end months, and any other type per day, counting both end days. If several price rows match the
 * market and type, the last one wins. The real money is the order money times the discount,
 * rounded to cents. Lookups by task id reject tasks of other cards.
 */
package stubserver.fn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import stubserver.Db;
import stubserver.Fail;
import stubserver.Req;

/**
 * Report tasks (报表, data: report.json): a task is priced from its market's price per day or per
 * month of the range; paying its order (Pay.markPaid) makes it generated with a download address
 * and a password.
 */
public final class Report {
    private static final Random RANDOM = new Random();

    private Report() {
    }

    static Date day(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            return f.parse(s.trim());
        } catch (ParseException e) {
            throw new Fail(-1, "日期格式不正确, 应为 yyyy-MM-dd");
        }
    }

    /** The task of this id, if it belongs to the card of the request. */
    static JSONObject task(Req r) {
        JSONObject t = Db.find("report_tasks", "task_id", r.p("task_id"));
        if (t == null || !t.optString("code").equals(r.card().optString("code"))) {
            throw new Fail(-1, "报表任务不存在");
        }
        return t;
    }

    public static Object report_gen_task(Req r) throws Exception {
        JSONObject card = r.card();
        String dateType = r.p("date_type");
        Date begin = day(r.p("begin_time"));
        Date end = day(r.p("end_time"));
        if (end.before(begin)) {
            throw new Fail(-1, "结束日期不能早于开始日期");
        }
        JSONObject price = null;
        JSONArray prices = Db.list("report_prices");
        for (int i = 0; i < prices.length(); i++) {
            JSONObject p = prices.getJSONObject(i);
            if (p.getString("market_ID").equals(card.getString("market_ID")) && p.getString("date_type").equals(dateType)) {
                price = p;
            }
        }
        if (price == null) {
            throw new Fail(-1, "该市场暂未开放此类报表");
        }
        Calendar b = Calendar.getInstance();
        b.setTime(begin);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        long units = "2".equals(dateType)
                ? (e.get(Calendar.YEAR) * 12L + e.get(Calendar.MONTH)) - (b.get(Calendar.YEAR) * 12L + b.get(Calendar.MONTH)) + 1
                : (end.getTime() - begin.getTime()) / 86400000L + 1;
        double order = units * Double.parseDouble(price.getString("price"));
        double real = Math.round(order * Double.parseDouble(price.getString("discount")) * 100) / 100.0;
        JSONObject t = new JSONObject().put("task_id", Db.nextId("RT")).put("code", card.getString("code"))
                .put("create_time", Pay.now("yyyy-MM-dd HH:mm:ss")).put("finish_time", "").put("gen_state", "0")
                .put("down_url", "").put("password", "").put("date_type", dateType).put("deal_type", r.p("deal_type"))
                .put("order_type", r.p("order_type")).put("pay_state", "0").put("order_money", Db.money(order))
                .put("real_money", Db.money(real)).put("begin_time", r.p("begin_time").trim()).put("end_time", r.p("end_time").trim());
        Db.list("report_tasks").put(t);
        return new JSONObject().put("task_id", t.getString("task_id"))
                .put("order_money", t.getString("order_money")).put("real_money", t.getString("real_money"));
    }

    /** The card's tasks, newest first. */
    public static Object report_list(Req r) throws Exception {
        String code = r.card().getString("code");
        JSONArray tasks = Db.list("report_tasks");
        JSONArray list = new JSONArray();
        for (int i = tasks.length() - 1; i >= 0; i--) {
            JSONObject t = tasks.getJSONObject(i);
            if (code.equals(t.getString("code"))) {
                list.put(new JSONObject().put("id", t.getString("task_id")).put("date", t.getString("create_time").substring(0, 10))
                        .put("money", t.getString("real_money")).put("pay_state", t.getString("pay_state"))
                        .put("gen_state", t.getString("gen_state")));
            }
        }
        return new JSONObject().put("list", list);
    }

    public static Object report_detail(Req r) throws Exception {
        JSONObject t = new JSONObject(task(r).toString());
        t.remove("code");
        return t;
    }

    public static Object report_gen_pay_order(Req r) throws Exception {
        JSONObject t = task(r);
        if ("1".equals(t.getString("pay_state"))) {
            throw new Fail(-1, "该报表已支付");
        }
        return Pay.newOrder(r.card(), r.p("pay_type"), Double.parseDouble(t.getString("real_money")), "report", t.getString("task_id"));
    }

    /** The order of the task was paid: the report is generated (called by Pay.markPaid). */
    static void paid(String taskId) throws Exception {
        JSONObject t = Db.find("report_tasks", "task_id", taskId);
        t.put("pay_state", "1").put("gen_state", "1").put("finish_time", Pay.now("yyyy-MM-dd HH:mm:ss"))
                .put("down_url", "http://files.example/report/" + taskId + ".zip")
                .put("password", String.format("%06d", RANDOM.nextInt(1000000)));
    }
}
