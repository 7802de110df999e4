package stubserver;

import org.json.JSONObject;

import java.util.Map;

/**
 * One call of a server function: its form fields, and the desc that the reply carries.
 */
public final class Req {
    public final String function;
    public final Map<String, String> params;
    /** The reply's desc; a function may set its own. */
    public String desc = "成功";

    Req(String function, Map<String, String> params) {
        this.function = function;
        this.params = params;
    }

    /** A form field; a missing one is a -1 reply, as the app's servers answer. */
    public String p(String key) {
        String v = params.get(key);
        if (v == null) {
            throw new Fail(-1, "缺少参数: " + key);
        }
        return v;
    }

    /** A form field that may be missing. */
    public String opt(String key, String def) {
        String v = params.get(key);
        return v == null ? def : v;
    }

    /** The card that the uuid of the field "uuid" was issued to; a stale uuid is refused. */
    public JSONObject card() {
        return Db.cardOfUuid(p("uuid"));
    }
}
