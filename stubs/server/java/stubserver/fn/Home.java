package stubserver.fn;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.Db;
import stubserver.Req;

/**
 * Server functions of the home page (see StubServer): the function grid, the market's notices
 * and the user-info (replenish) state. Data: stubs/server/data/home.json.
 */
public final class Home {
    private Home() {
    }

    /**
     * The menu items (home_menu) for the card type aMainCard, as {list: [{id, name, enable}]}:
     * the items marked main_only are left out for a card that is not a main card (type "1").
     */
    public static Object getHomeMenu(Req r) throws Exception {
        r.card();
        boolean mainCard = "1".equals(r.p("aMainCard"));
        JSONArray list = new JSONArray();
        JSONArray menu = Db.list("home_menu");
        for (int i = 0; i < menu.length(); i++) {
            JSONObject item = menu.getJSONObject(i);
            if (mainCard || !"1".equals(item.getString("main_only"))) {
                list.put(new JSONObject().put("id", item.getString("id")).put("name", item.getString("name"))
                        .put("enable", item.getString("enable")));
            }
        }
        return new JSONObject().put("list", list);
    }

    /** The notices of the card's market, newest first, as {desc: text}. */
    public static Object getNotice(Req r) throws Exception {
        String market = r.card().getString("market_ID");
        StringBuilder desc = new StringBuilder();
        JSONArray notices = Db.list("notices");
        for (int i = notices.length() - 1; i >= 0; i--) {
            JSONObject n = notices.getJSONObject(i);
            if (market.equals(n.getString("market_ID"))) {
                if (desc.length() > 0) {
                    desc.append("\n\n");
                }
                desc.append(n.getString("date")).append('\n').append(n.getString("text"));
            }
        }
        return new JSONObject().put("desc", desc.length() == 0 ? "暂无公告" : desc.toString());
    }

    /**
     * The card's user-info state from replenish_info (by card code); a card without an entry has
     * nothing to complete (isHave "1", type "1").
     */
    public static Object getReplenishUserInfoState(Req r) throws Exception {
        String code = r.card().getString("code");
        JSONObject s = Db.find("replenish_info", "code", code);
        if (s == null) {
            return new JSONObject().put("isHave", "1").put("type", "1").put("tipInfo", "").put("uploadDir", "");
        }
        return new JSONObject().put("isHave", s.getString("isHave")).put("type", s.getString("type"))
                .put("tipInfo", s.getString("tipInfo")).put("uploadDir", s.getString("uploadDir"));
    }
}
