package stubserver.fn;

import com.tortalia.printbuyer.thrift.PublicTool;
import com.tortalia.printbuyer.thrift.XHXWeightSummary;

import org.apache.thrift.TMultiplexedProcessor;
import org.apache.thrift.TProcessor;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.concurrent.Executors;

import stubserver.Db;
import stubserver.Fail;
import stubserver.Req;
import stubserver.StubServer;

/**
 * Login of the server stand-in: the markets and cards of a phone (data core.json), verification
 * codes "sent" as an SMS gateway would (kept here, read by tests through sentCode), login and
 * auto-login by a uuid it issued, and the two Thrift services (PublicTool on 60113 with the user
 * agreement, XHXWeightSummary on 48382 changing a card's phone).
 */
public final class Login {
    public static final int PUBLIC_TOOL_PORT = 60113;
    public static final int WEIGHT_SUMMARY_PORT = 48382;

    private static final Random RANDOM = new Random();

    private Login() {
    }

    /** reqMarketList: the markets where the phone has a card, in the order of the data. */
    public static Object reqMarketList(Req r) throws Exception {
        String phone = r.p("aPhone");
        JSONArray cards = Db.list("cards");
        JSONArray markets = Db.list("markets");
        JSONArray list = new JSONArray();
        for (int i = 0; i < markets.length(); i++) {
            JSONObject m = markets.getJSONObject(i);
            for (int j = 0; j < cards.length(); j++) {
                JSONObject c = cards.getJSONObject(j);
                if (phone.equals(c.optString("phone")) && m.optString("market_ID").equals(c.optString("market_ID"))) {
                    list.put(m);
                    break;
                }
            }
        }
        if (list.length() == 0) {
            throw new Fail(1, "该手机号码未绑定会员卡");
        }
        return new JSONObject().put("list", list);
    }

    /** getPhoneBindCardList: the phone's cards in one market (name plain, as the app reads it). */
    public static Object getPhoneBindCardList(Req r) throws Exception {
        String phone = r.p("aPhone");
        String market = r.p("mkt_key");
        JSONArray cards = Db.list("cards");
        JSONArray list = new JSONArray();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.getJSONObject(i);
            if (phone.equals(c.optString("phone")) && market.equals(c.optString("market_ID"))) {
                list.put(new JSONObject().put("name", c.optString("name")).put("code", c.optString("code"))
                        .put("balance", c.optString("balance")));
            }
        }
        return new JSONObject().put("list", list);
    }

    /** devGetVerifyCode: makes a 6-digit code for the card and "sends" it to the card's phone. */
    public static Object devGetVerifyCode(Req r) throws Exception {
        JSONObject card = cardInMarket(r.p("aUserCode"), r.p("mkt_key"));
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sent().put(card.getString("code"), code);
        String phone = card.optString("phone");
        String masked = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        r.desc = "2".equals(r.p("aType")) ? "语音验证码将拨打至 " + masked + ",请注意接听" : "验证码已发送至 " + masked;
        return null;
    }

    /** devUserLogin: checks the code sent to the card (used once), issues a uuid, replies the user block. */
    public static Object devUserLogin(Req r) throws Exception {
        JSONObject card = cardInMarket(r.p("aUserCode"), r.p("mkt_key"));
        String code = card.getString("code");
        String sent = sent().optString(code, "");
        if ("".equals(sent)) {
            throw new Fail(1, "请先获取验证码");
        }
        if (!sent.equals(r.p("aVerifyCode"))) {
            throw new Fail(1, "验证码错误,请重新输入");
        }
        sent().remove(code);
        r.desc = "登录成功";
        return userBlock(card, Db.issueUuid(code), r.p("aOs"));
    }

    /** autoLogin: the user block again for a uuid this stand-in issued. */
    public static Object autoLogin(Req r) throws Exception {
        return userBlock(r.card(), r.p("uuid"), r.p("aOs"));
    }

    /** Test hook: the code last "sent" to this card, or "" when none is waiting. */
    public static String sentCode(String cardCode) {
        synchronized (Db.class) {
            return sent().optString(cardCode, "");
        }
    }

    /** Starts the Thrift services, each on its own port behind a multiplexed processor. */
    public static void listen() throws Exception {
        TMultiplexedProcessor publicTool = new TMultiplexedProcessor();
        publicTool.registerProcessor("PublicTool", new PublicTool.Processor<PublicTool.Iface>(Login::reqUserProtocolContent));
        serve(publicTool, PUBLIC_TOOL_PORT);

        TMultiplexedProcessor weight = new TMultiplexedProcessor();
        weight.registerProcessor("XHXWeightSummary", new XHXWeightSummary.Processor<XHXWeightSummary.Iface>(Login::devUpdatePhByCode));
        serve(weight, WEIGHT_SUMMARY_PORT);
    }

    /** PublicTool.reqUserProtocolContent: the agreement text of the data, as {status, content}. */
    static String reqUserProtocolContent() {
        synchronized (Db.class) {
            try {
                return new JSONObject().put("status", "0").put("content", Db.root.optString("user_agreement")).toString();
            } catch (Exception e) {
                return thriftFail(-99, "服务器错误");
            }
        }
    }

    /**
     * XHXWeightSummary.devUpdatePhByCode: gives the card cardCode the new phone, when
     * oldPhoneBase64 (Base64) is its present phone.
     */
    static String devUpdatePhByCode(String phone, String cardCode, String oldPhoneBase64) {
        synchronized (Db.class) {
            try {
                JSONObject card = Db.card(cardCode);
                if (card == null) {
                    return thriftFail(1, "卡号不存在");
                }
                String oldPhone = new String(Base64.getDecoder().decode(oldPhoneBase64), StandardCharsets.UTF_8);
                if (!oldPhone.equals(card.optString("phone"))) {
                    return thriftFail(1, "原手机号码不正确");
                }
                if (!phone.matches("1[3-9]\\d{9}")) {
                    return thriftFail(1, "新手机号码格式不正确");
                }
                card.put("phone", phone);
                return new JSONObject().put("status", "0").put("phone", phone).toString();
            } catch (Exception e) {
                return thriftFail(-99, "服务器错误");
            }
        }
    }

    private static String thriftFail(int status, String msg) {
        try {
            return new JSONObject().put("status", String.valueOf(status))
                    .put("msg", Base64.getEncoder().encodeToString(msg.getBytes(StandardCharsets.UTF_8))).toString();
        } catch (Exception e) {
            return "{\"status\":\"-99\"}";
        }
    }

    private static void serve(TProcessor processor, int port) throws Exception {
        TServerSocket socket = new TServerSocket(new InetSocketAddress("127.0.0.1", port));
        TThreadPoolServer server = new TThreadPoolServer(new TThreadPoolServer.Args(socket).processor(processor)
                .executorService(Executors.newCachedThreadPool(StubServer.daemons())));
        Thread t = new Thread(server::serve, "stub-thrift-" + port);
        t.setDaemon(true);
        t.start();
    }

    /** The codes waiting for a login, card code -> code; reloading the data forgets them. */
    private static JSONObject sent() {
        JSONObject o = Db.root.optJSONObject("sent_codes");
        if (o == null) {
            o = new JSONObject();
            try {
                Db.root.put("sent_codes", o);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return o;
    }

    private static JSONObject cardInMarket(String code, String market) {
        JSONObject card = Db.card(code);
        if (card == null || !market.equals(card.optString("market_ID"))) {
            throw new Fail(1, "该市场没有此卡号");
        }
        return card;
    }

    /** The user block that LoginManager_doLogin and LoginManager_autoLogin parse. */
    private static JSONObject userBlock(JSONObject card, String uuid, String os) throws Exception {
        JSONObject market = Db.find("markets", "market_ID", card.optString("market_ID"));
        if (market == null) {
            throw new Fail(1, "市场不存在");
        }
        JSONObject master = Db.card(card.optString("master"));
        String mainName = (master == null ? card : master).optString("name");
        JSONObject o = new JSONObject();
        o.put("devid", os + "-" + card.optString("code"));
        o.put("uuid", uuid);
        o.put("mainCardIdNum", card.optString("idnum"));
        o.put("mainCardName", b64(mainName));
        for (String k : new String[]{"can_pay", "can_seller_pay", "market_type", "recharge_fee", "withdraw_fee",
                "recharge_nh_fee", "sellerCanWithDraw", "sellerCanRecharge", "buyerCanWithDraw", "buyerCanRecharge"}) {
            o.put(k, market.optString(k));
        }
        JSONObject m = new JSONObject();
        m.put("micfuncMaster", card.optString("master"));
        m.put("mictype", card.optString("mictype"));
        m.put("mcode", card.optString("code"));
        m.put("mname", b64(card.optString("name")));
        m.put("mrate", "0");
        m.put("mid", card.optString("code"));
        m.put("mmastercode", card.optString("master"));
        m.put("mtype", card.optString("mtype"));
        m.put("pwd", "");
        m.put("ftype", "1");
        m.put("printed", "1");
        m.put("pay", "0.00");
        m.put("misuse", "1".equals(card.optString("lost")) ? "0" : "1");
        m.put("balance", card.optString("balance"));
        m.put("micfunc", card.optString("mictype"));
        m.put("mratere", "0");
        o.put("members", new JSONArray().put(m));
        return o;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
