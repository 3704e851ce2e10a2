/*
 * Stand-in for the app's server (/zxb/api/AppApi/...), the IP check page (/checkip) and the APIStore
 * IP lookup (/apistore/iplookupservice/iplookup), written for the tests and the start. It runs on
 * this machine and computes each reply from its data (data.json beside it, held in memory and fresh
 * per JVM) and the request. StandInServer.start() gives its base URL; set the system property
 * lanci.server to it and NetClient sends every request here.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {

    /** Key and scheme shared with cn.fennoto.lanci.utils.AESUtils. */
    private static final byte[] KEY = "0123456789abcdef".getBytes(UTF_8);
    private static final String API = "/zxb/api/AppApi/";
    private static final String[] USER_FIELDS = ("Id LoginName Password Phone CompanyName Province City Area Address"
            + " Distributor ContractAmount Contactor ContactTel ContactEmail BusinessLicensePic IDCardPic"
            + " TaxRegisterCertificatePic OrganizationCertificatePic ContractStatus Status MemberType CreateTime"
            + " Avatar Sex RealName NickName Birthday").split(" ");
    private static String url;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    /** This server as the caller reached it; set per request (one thread serves them all). */
    private String base;

    private StandInServer() {
        data = gson.fromJson(new InputStreamReader(StandInServer.class.getResourceAsStream("data.json"), UTF_8), JsonObject.class);
    }

    /** Starts the server on a free local port once per JVM and returns its base URL. */
    public static synchronized String start() {
        if (url == null) {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                StandInServer server = new StandInServer();
                http.createContext("/", server::handle);
                // Started from a daemon thread, so its dispatcher thread is a daemon and holds no JVM open.
                Thread starter = new Thread(http::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                url = "http://127.0.0.1:" + http.getAddress().getPort();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return url;
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        base = host == null ? url : "http://" + host;
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> p = params(ex);
            if (path.startsWith("/img/")) {
                byte[] upload = uploads.get(path);
                send(ex, 200, upload == null ? "image/png" : "image/" + path.substring(path.lastIndexOf('.') + 1),
                        upload == null ? png(path) : upload);
            } else if (path.equals("/checkip")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>Current IP Check</title></head><body>Current IP Address: "
                        + ex.getRemoteAddress().getAddress().getHostAddress() + "</body></html>").getBytes(UTF_8));
            } else if (path.equals("/apistore/iplookupservice/iplookup")) {
                send(ex, 200, "application/json; charset=utf-8", json(ipLookup(v(p, "ip"), ex.getRequestHeaders().getFirst("apikey"))).getBytes(UTF_8));
            } else {
                JsonObject reply = path.startsWith(API) ? api(path.substring(API.length()), p) : null;
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8", reply == null ? new byte[0] : json(reply).getBytes(UTF_8));
            }
        } catch (Exception e) {
            send(ex, 200, "application/json; charset=utf-8", json(fail("服务器错误：" + e)).getBytes(UTF_8));
        }
    }

    private JsonObject api(String name, Map<String, String> p) throws Exception {
        JsonObject m;
        switch (name) {
            case "GetVerificationCode":
                if (!v(p, "phone").matches("\\d{11}")) return fail("手机号格式不正确");
                codes.put(v(p, "phone"), String.format(Locale.US, "%06d", random.nextInt(1000000)));
                return ok("验证码已发送", new JsonPrimitive(codes.get(v(p, "phone"))), false);
            case "IndividualRegister":
                if (v(p, "loginName").isEmpty() || v(p, "password").isEmpty()) return fail("手机号和密码不能为空");
                if (find("members", "LoginName", v(p, "loginName")) != null) return fail("该手机号已注册");
                m = new JsonObject();
                m.addProperty("Id", String.valueOf(nextId("members")));
                m.addProperty("LoginName", v(p, "loginName"));
                m.addProperty("Password", v(p, "password"));
                m.addProperty("Phone", v(p, "loginName"));
                m.addProperty("Avatar", "/img/avatar/default.png");
                m.addProperty("CreateTime", now());
                m.addProperty("Status", "1");
                m.addProperty("MemberType", "1");
                list("members").add(m);
                return ok("注册成功", m.get("Id"), false);
            case "UserLogin":
                m = find("members", "LoginName", v(p, "LoginName"));
                if (m == null) return fail("用户不存在");
                if (!str(m, "Password").equals(v(p, "Password"))) return fail("密码错误");
                return ok("登录成功", aes(user(m)), true);
            case "ResetMemberPassword":
                m = find("members", "LoginName", v(p, "LoginName"));
                if (m == null) return fail("用户不存在");
                if (v(p, "NewPassword").isEmpty()) return fail("新密码不能为空");
                m.addProperty("Password", v(p, "NewPassword"));
                return ok("密码已重置", null, false);
            case "UpdateMemberPassword":
                m = find("members", "Id", v(p, "Id"));
                if (m == null) return fail("用户不存在");
                if (!str(m, "Password").equals(v(p, "OldPassword"))) return fail("原密码错误");
                if (v(p, "NewPassword").isEmpty()) return fail("新密码不能为空");
                m.addProperty("Password", v(p, "NewPassword"));
                return ok("密码修改成功", null, false);
            case "UpdateMember":
                m = find("members", "Id", v(p, "Id"));
                if (m == null) return fail("用户不存在");
                for (String f : new String[]{"LoginName", "NickName", "RealName", "Sex", "Birthday"}) {
                    if (p.containsKey(f)) m.addProperty(f, p.get(f));
                }
                String avatar = v(p, "Avatar");
                if (avatar.startsWith("data:")) {
                    // data:image/png;base64,... is kept here and served back under /img/upload/
                    String mime = avatar.substring(5, avatar.indexOf(';'));
                    String path = "/img/upload/" + (uploads.size() + 1) + "." + mime.substring(mime.indexOf('/') + 1);
                    uploads.put(path, Base64.getMimeDecoder().decode(avatar.substring(avatar.indexOf(',') + 1)));
                    avatar = path;
                }
                if (!avatar.isEmpty()) m.addProperty("Avatar", avatar);
                return ok("保存成功", null, false);
            case "GetMemberInfo":
                m = find("members", "Id", v(p, "userId"));
                return m == null ? fail("用户不存在") : ok("", aes(user(m)), true);
            case "GetNewsListData":
                return ok("", page(where("news", "ColumnsId", v(p, "columnsId")), p), false);
            case "GetNewsInfoDetail":
                m = find("news", "Id", v(p, "id"));
                if (m == null) return fail("资讯不存在");
                m.addProperty("ReadNum", String.valueOf(Integer.parseInt(str(m, "ReadNum")) + 1));
                return ok("", new JsonPrimitive(json(m)), false);
            case "GetCarouselList":
                return ok("", gson.toJsonTree(where("banners", "ColumnsId", v(p, "columnsId"))), false);
            case "GetCityListData":
                return ok("", list("cities"), false);
            case "GetCurrentCityInfo":
                m = find("cities", "Name", v(p, "cityName"));
                if (m == null) return fail("该城市暂未开通");
                m = m.deepCopy();
                m.remove("Childs");
                return ok("", m, false);
            case "GetHomeActivityListData":
            case "GetHomeOfflineActivityListData":
                // Home tiles: the city's recommended activities (Recommend 1 or 2); home banner: its hot ones (2).
                JsonArray home = new JsonArray();
                for (JsonObject a : where("activities", "City", v(p, "city"))) {
                    if (name.equals("GetHomeActivityListData") ? !str(a, "Recommend").equals("0") : str(a, "Recommend").equals("2")) home.add(a);
                }
                return ok("", home, false);
            case "GetOfflineActivityListData":
                return ok("", page(where("activities", "City", v(p, "city")), p), false);
            case "GetActivityInfoDetail":
                m = find("activities", "Id", v(p, "id"));
                return m == null ? fail("活动不存在") : ok("", m, false);
            case "JoinActivity":
                return join(v(p, "UserId"), v(p, "ActivityId"), v(p, "Phone"));
            case "GetMemberTotalRedenvelopes":
                if (find("members", "Id", v(p, "userId")) == null) return fail("用户不存在");
                JsonObject total = new JsonObject();
                total.addProperty("Total", money(total(v(p, "userId"))));
                return ok("", aes(total), true);
            case "GetMemberRedenvelopesListData":
                if (find("members", "Id", v(p, "userId")) == null) return fail("用户不存在");
                List<JsonObject> envelopes = where("envelopes", "EmpId", v(p, "userId"));
                Collections.reverse(envelopes);
                return ok("", aes(page(envelopes, p)), true);
            case "GetMemberPrizesListData":
                m = find("members", "Id", v(p, "userId"));
                if (m == null) return fail("用户不存在");
                return prizes(m, page(where("prizes", "EmpId", v(p, "userId")), p));
            case "GetMemberPrizesDetail":
                m = find("prizes", "Id", v(p, "id"));
                return m == null ? fail("奖品不存在") : prizes(find("members", "Id", str(m, "EmpId")), m);
            case "ApplyJoinActivity":
            case "IssueFeedBack":
                if (v(p, "LinkName").isEmpty() || v(p, "Phone").isEmpty()) return fail("姓名和电话不能为空");
                JsonObject record = gson.toJsonTree(p).getAsJsonObject();
                record.addProperty("CreateTime", now());
                list(name).add(record);
                return ok(name.equals("IssueFeedBack") ? "提交成功，我们会尽快与您联系" : "报名成功，请保持电话畅通", null, false);
            default:
                return null;
        }
    }

    /** Joins by member id, or by phone when UserId is empty; one red envelope per member or phone and activity. */
    private JsonObject join(String userId, String activityId, String phone) throws Exception {
        JsonObject activity = find("activities", "Id", activityId);
        JsonObject m = !userId.isEmpty() ? find("members", "Id", userId) : phone.isEmpty() ? null : find("members", "Phone", phone);
        if (activity == null) return fail("活动不存在");
        if (!userId.isEmpty() && m == null) return fail("用户不存在");
        if (phone.isEmpty() && m != null) phone = str(m, "Phone");
        if (m == null && !phone.matches("\\d{11}")) return fail("手机号格式不正确");
        String empId = m == null ? "" : str(m, "Id");
        for (JsonObject e : where("envelopes", "ActivityId", activityId)) {
            if (!empId.isEmpty() && empId.equals(str(e, "EmpId")) || !phone.isEmpty() && phone.equals(str(e, "Phone"))) {
                return fail("您已参加过该活动");
            }
        }
        JsonObject range = data.getAsJsonObject("envelope");
        double min = range.get("Min").getAsDouble(), max = range.get("Max").getAsDouble();
        String value = money(min + random.nextInt((int) Math.round((max - min) * 100) + 1) / 100.0);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Id", String.valueOf(nextId("envelopes")));
        envelope.addProperty("ActivityId", activityId);
        envelope.addProperty("ActivityName", str(activity, "Title"));
        envelope.addProperty("EmpId", empId);
        envelope.addProperty("Amount", value);
        envelope.addProperty("CreateTime", now());
        envelope.addProperty("Phone", phone);
        list("envelopes").add(envelope);
        JsonObject joined = new JsonObject();
        joined.addProperty("UserId", empId);
        joined.addProperty("ActivityId", activityId);
        joined.addProperty("Phone", phone);
        joined.addProperty("RedenvelopesVal", value);
        return ok("参加成功", aes(joined), true);
    }

    /** Prizes go out as plain JSON text or as AES, as the member's PrizeSecure in the data says. */
    private JsonObject prizes(JsonObject member, JsonElement content) throws Exception {
        boolean secure = member != null && str(member, "PrizeSecure").equals("1");
        return ok("", secure ? aes(content) : new JsonPrimitive(json(content)), secure);
    }

    private JsonObject ipLookup(String ip, String apiKey) {
        JsonObject reply = new JsonObject();
        JsonObject retData = new JsonObject();
        reply.add("retData", retData);
        if (apiKey == null) {
            reply.addProperty("errNum", 300101);
            reply.addProperty("errMsg", "missing apikey");
            return reply;
        }
        retData.addProperty("ip", ip);
        for (JsonElement e : list("ipRanges")) {
            JsonObject range = e.getAsJsonObject();
            if (ip.matches("[\\d.]+") && ipValue(str(range, "From")) <= ipValue(ip) && ipValue(ip) <= ipValue(str(range, "To"))) {
                retData.addProperty("city", str(range, "City"));
            }
        }
        reply.addProperty("errNum", retData.has("city") ? 0 : -1);
        reply.addProperty("errMsg", retData.has("city") ? "success" : "unknown ip");
        return reply;
    }

    private static long ipValue(String ip) {
        long n = 0;
        for (String part : ip.split("\\.")) n = n * 256 + Long.parseLong(part);
        return n;
    }

    private double total(String userId) {
        double sum = 0;
        for (JsonObject e : where("envelopes", "EmpId", userId)) sum += Double.parseDouble(str(e, "Amount"));
        return sum;
    }

    /** The member as UserInfo: every field present, empty where unset. */
    private static JsonObject user(JsonObject m) {
        JsonObject u = new JsonObject();
        for (String f : USER_FIELDS) u.addProperty(f, str(m, f));
        return u;
    }

    private JsonObject ok(String info, JsonElement content, boolean secure) {
        JsonObject r = fail(info);
        r.addProperty("ReturnNo", "1");
        r.add("Content", content);
        r.addProperty("Secure", secure ? "1" : "0");
        return r;
    }

    private static JsonObject fail(String info) {
        JsonObject r = new JsonObject();
        r.addProperty("ReturnNo", "0");
        r.addProperty("ReturnInfo", info);
        r.addProperty("TimeLine", String.valueOf(System.currentTimeMillis()));
        r.addProperty("Secure", "0");
        return r;
    }

    /** JSON text with each /img/ path made a URL of this server. */
    private String json(JsonElement e) {
        return gson.toJson(e).replace("\"/img/", "\"" + base + "/img/");
    }

    private JsonPrimitive aes(JsonElement e) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new JsonPrimitive(Base64.getEncoder().encodeToString(cipher.doFinal(json(e).getBytes(UTF_8))));
    }

    private static JsonArray page(List<JsonObject> all, Map<String, String> p) {
        int size = Integer.parseInt(v(p, "pageSize").isEmpty() ? "10" : v(p, "pageSize"));
        int page = Integer.parseInt(v(p, "page").isEmpty() ? "1" : v(p, "page"));
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) out.add(all.get(i));
        return out;
    }

    private JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    private List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (str(e.getAsJsonObject(), field).equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject find(String list, String field, String value) {
        List<JsonObject> found = where(list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private int nextId(String list) {
        int max = 0;
        for (JsonElement e : list(list)) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "Id")));
        return max + 1;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String v(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key) : "";
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Query and URL-encoded form body together, names matched without regard to case. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    /** A plain 64x64 PNG in one colour drawn from the path, so different images look different. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0x404040 | path.hashCode() & 0xbfbfbf);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
