package stubserver.fn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import stubserver.Db;
import stubserver.Fail;
import stubserver.Req;

/**
 * Server functions of the sub-cards and of feedback and help (see StubServer). Sub-cards are the
 * cards of core.json whose "master" is the user's main card; stubs/server/data/cards.json holds
 * feed_types, feed_questions (each with its explains), feed_videos and feed_backs (the
 * suggestions sent, stored here).
 */
public final class Cards {
    private Cards() {
    }

    /** The sub-cards of the user's main card: mcode, mname (Base64), mtel, isLose. */
    public static Object devGetAllCodeList(Req r) throws Exception {
        String master = masterOf(r.card());
        JSONArray list = new JSONArray();
        JSONArray cards = Db.list("cards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.getJSONObject(i);
            if (master.equals(c.optString("master")) && !master.equals(c.getString("code"))) {
                list.put(new JSONObject().put("mcode", c.getString("code"))
                        .put("mname", Base64.getEncoder().encodeToString(c.optString("name").getBytes(StandardCharsets.UTF_8)))
                        .put("mtel", c.optString("phone")).put("isLose", c.optString("lost", "0")));
            }
        }
        return new JSONObject().put("list", list);
    }

    /** Changes the phone and name of one of the user's sub-cards. */
    public static Object devUpdateCodeInfo(Req r) throws Exception {
        String master = masterOf(r.card());
        JSONObject sub = Db.card(r.p("mcode"));
        if (sub == null || !master.equals(sub.optString("master")) || master.equals(sub.getString("code"))) {
            throw new Fail(-1, "该卡不是您的副卡");
        }
        String phone = r.p("phone").trim();
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Fail(-1, "手机号码格式不正确");
        }
        sub.put("phone", phone);
        if (!"".equals(r.p("name").trim())) {
            sub.put("name", r.p("name").trim());
        }
        r.desc = "修改成功";
        return null;
    }

    public static Object reqFeedType(Req r) throws Exception {
        r.card();
        JSONArray list = new JSONArray();
        JSONArray types = Db.list("feed_types");
        for (int i = 0; i < types.length(); i++) {
            JSONObject t = types.getJSONObject(i);
            list.put(new JSONObject().put("typeCode", t.getString("typeCode")).put("typeName", t.getString("typeName")));
        }
        return new JSONObject().put("list", list);
    }

    public static Object reqQuestionList(Req r) throws Exception {
        r.card();
        JSONArray list = new JSONArray();
        JSONArray questions = Db.list("feed_questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            list.put(new JSONObject().put("questionID", q.getString("questionID")).put("questionName", q.getString("questionName")));
        }
        return new JSONObject().put("list", list);
    }

    /** The explanations of one question, each as {question, explain}. */
    public static Object reqExplainList(Req r) throws Exception {
        r.card();
        JSONObject q = Db.find("feed_questions", "questionID", r.p("questionID"));
        if (q == null) {
            throw new Fail(-1, "问题不存在");
        }
        JSONArray list = new JSONArray();
        JSONArray explains = q.getJSONArray("explains");
        for (int i = 0; i < explains.length(); i++) {
            list.put(new JSONObject().put("question", q.getString("questionName")).put("explain", explains.getString(i)));
        }
        return new JSONObject().put("list", list);
    }

    public static Object reqVideoPlayList(Req r) throws Exception {
        r.card();
        JSONArray list = new JSONArray();
        JSONArray videos = Db.list("feed_videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject v = videos.getJSONObject(i);
            list.put(new JSONObject().put("videoName", v.getString("videoName")).put("videoURL", v.getString("videoURL")));
        }
        return new JSONObject().put("list", list);
    }

    /** Stores a suggestion of a known type in feed_backs. */
    public static Object submitFeedBack(Req r) throws Exception {
        String code = r.card().getString("code");
        if (Db.find("feed_types", "typeCode", r.p("aBackType")) == null) {
            throw new Fail(-1, "反馈类型不存在");
        }
        if ("".equals(r.p("aSuggestions").trim())) {
            throw new Fail(-1, "反馈内容不能为空");
        }
        Db.list("feed_backs").put(new JSONObject().put("id", Db.nextId("FB")).put("card", code)
                .put("appName", r.p("aAppName")).put("appVersion", r.p("aAppVersion"))
                .put("system", r.p("aSysTem")).put("platform", r.p("aPlatform"))
                .put("type", r.p("aBackType")).put("suggestions", r.p("aSuggestions"))
                .put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        r.desc = "提交成功";
        return null;
    }

    /** The main card of this card: its "master", or itself. */
    private static String masterOf(JSONObject card) {
        return card.optString("master", card.optString("code"));
    }
}
