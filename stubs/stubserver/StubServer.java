// Stand-in for the app's server (server.example and tool.server.example): serves every HxService call from data.json and in-memory state.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.*;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    static final class Item { int shouchaobaoId, categoryId, uid, collectCount; String title, note, url, userName, gtmModified; }
    static final class User { long userId; String phone, created, authCode; }
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String msg) { super(msg); this.status = status; }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int W = 300, H = 150, P = 50;
    private static final Random RND = new Random();
    private static HttpServer server;
    private static String base;
    private static JsonObject data;
    private static final List<Item> items = new ArrayList<>();
    private static final Map<String, User> tokens = new HashMap<>(), phones = new HashMap<>();
    private static final Map<Long, Set<Integer>> collects = new HashMap<>();
    private static final Map<Integer, Integer> reads = new HashMap<>();
    private static final Map<String, int[]> checks = new HashMap<>();
    private static final Map<String, String[]> sms = new HashMap<>();
    private static final Map<String, String> lastSms = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static long nextUser;

    public static synchronized String start(int port) throws IOException {
        if (server != null) return base;
        data = new JsonParser().parse(new String(res("data.json"), UTF_8)).getAsJsonObject();
        items.clear(); tokens.clear(); phones.clear(); collects.clear(); reads.clear();
        checks.clear(); sms.clear(); lastSms.clear(); files.clear();
        nextUser = 1001;
        for (JsonElement e : data.getAsJsonArray("items")) items.add(GSON.fromJson(e, Item.class));
        for (JsonElement e : data.getAsJsonArray("articles")) reads.put(num(e, "id"), num(e, "readTotal"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static synchronized String lastSmsCode(String phone) { return lastSms.get(phone); }

    public static synchronized int slideAnswer(String checkToken) { int[] c = checks.get(checkToken); return c == null ? -1 : c[0]; }

    public static void main(String[] args) throws Exception {
        System.out.println("Stand-in server listening at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    private static byte[] res(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            if (in != null) return in.readAllBytes();
        }
        Path p = Paths.get(System.getProperty("stubserver.dir", "stubs/stubserver"), name);
        return Files.exists(p) ? Files.readAllBytes(p) : null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
        String b = host == null ? base : "http://" + host, type = "application/json;charset=utf-8";
        byte[] body = ex.getRequestBody().readAllBytes(), out;
        int code = 200;
        synchronized (StubServer.class) {
            if (path.matches("/(img|files|slide)/[\\w.-]+")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                out = path.startsWith("/img/") ? res("img/" + name) : path.startsWith("/files/") ? files.get(name) : slide(name);
                type = String.valueOf(URLConnection.guessContentTypeFromName(name));
                if (out == null) { code = 404; out = new byte[0]; }
            } else {
                JsonObject env = new JsonObject();
                try {
                    Map<String, String> p = new HashMap<>();
                    String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                    params(ex.getRequestURI().getRawQuery(), p);
                    if (ct.startsWith("application/x-www-form-urlencoded")) params(new String(body, UTF_8), p);
                    JsonObject j = ct.startsWith("application/json") ? new JsonParser().parse(new String(body, UTF_8)).getAsJsonObject() : new JsonObject();
                    String t = ex.getRequestHeaders().getFirst("token");
                    User u = tokens.get(t != null ? t : p.get("token"));
                    env.addProperty("status", 200);
                    env.addProperty("msg", "success");
                    env.add("data", route(path, p, j, u, b, ct, body, env));
                } catch (RuntimeException e) {
                    env = obj("status", e instanceof Fail ? ((Fail) e).status : 400, "msg", e instanceof Fail ? e.getMessage() : "参数错误: " + e);
                }
                out = GSON.toJson(env).replace("{base}", b).getBytes(UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static void params(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.putIfAbsent(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static JsonElement route(String path, Map<String, String> p, JsonObject j, User u, String b, String ct, byte[] body, JsonObject env) {
        switch (path) {
            case "/cc/appConf": return conf(p.get("keys"));
            case "/courseWiki/getDetailListByCode": {
                JsonArray rows = data.getAsJsonObject("dicts").getAsJsonArray(p.get("code"));
                if (rows == null) throw new Fail(404, "字典不存在");
                return dict(rows, p.get("code"));
            }
            case "/courseWiki/dictClassify": {
                JsonArray out = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("gradeClasses")) {
                    JsonObject o = c.getAsJsonObject().deepCopy();
                    o.add("grades", dict(o.getAsJsonArray("grades"), "grade"));
                    out.add(o);
                }
                return out;
            }
            case "/cc/queryCourseByConf": return map(conf(p.get("keys")).getAsJsonArray(), e -> course(find("courses", "courseId", e.getAsInt())));
            case "/member/course/mpCourses": return mpCourses(j);
            case "/cc/queryEvaluationByConf": return map(conf(p.get("keys")).getAsJsonArray(), e -> {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.add("articleList", map(o.remove("articleIds").getAsJsonArray(), id -> {
                    JsonObject a = find("articles", "id", id.getAsInt());
                    return obj("id", a.get("id"), "title", a.get("title"), "imgUrl", a.get("imgUrl"), "readTotal", reads.get(id.getAsInt()));
                }));
                return o;
            });
            case "/evaluation/getMpArticleById": {
                int id = Integer.parseInt(p.get("articleId"));
                JsonObject a = find("articles", "id", id).deepCopy();
                a.remove("imgUrl");
                a.addProperty("readTotal", reads.merge(id, 1, Integer::sum));
                for (String k : new String[]{"recommendType", "buttonId", "isReport", "likedTotal", "sharedTotal", "commentTotal", "favoritedTotal"}) a.addProperty(k, 0);
                a.addProperty("isLiked", false);
                a.addProperty("isFavorited", false);
                return a;
            }
            case "/category/query": return children(Integer.parseInt(p.get("pid")), p.get("categoryType"));
            case "/category/queryCategoryTree": return node(obj("categoryId", 0, "pid", -1, "categoryType", p.get("categoryType"), "title", "全部"), p.get("categoryType"));
            case "/cc/queryShouChaoBaoByConf": return map(conf(p.get("keys")).getAsJsonArray(), e -> scb(item(e.getAsInt()), u));
            case "/shouchaobao/query": {
                Integer cid = p.containsKey("categoryId") ? Integer.valueOf(p.get("categoryId")) : null;
                String kw = p.getOrDefault("keywords", "").trim().toLowerCase();
                return page(items, it -> (cid == null || it.categoryId == cid || pidOf(it.categoryId) == cid)
                        && (it.title + " " + it.note).toLowerCase().contains(kw), p, u, env);
            }
            case "/shouchaobao/collectShouChaoBao": {
                Item it = item(Integer.parseInt(p.get("shouChaoBaoId")));
                Set<Integer> set = collects.computeIfAbsent(need(u).userId, k -> new LinkedHashSet<>());
                boolean on = set.add(it.shouchaobaoId);
                if (!on) set.remove(it.shouchaobaoId);
                it.collectCount += on ? 1 : -1;
                return obj("result", on ? 1 : 0);
            }
            case "/shouchaobao/myCollect": {
                List<Integer> ids = new ArrayList<>(collects.getOrDefault(need(u).userId, Collections.emptySet()));
                Collections.reverse(ids);
                List<Item> list = new ArrayList<>();
                for (int id : ids) list.add(item(id));
                return page(list, it -> true, p, u, env);
            }
            case "/shouchaobao/myPostQuery": {
                long id = need(u).userId;
                return page(items, it -> it.uid == id, p, u, env);
            }
            case "/shouchaobao/add": {
                find("categories", "categoryId", Integer.parseInt(p.get("categoryId")));
                items.add(GSON.fromJson(obj("shouchaobaoId", items.stream().mapToInt(i -> i.shouchaobaoId).max().orElse(100) + 1, "categoryId", p.get("categoryId"),
                        "title", p.get("title"), "note", "", "url", p.get("url").replace(b, "{base}"), "uid", need(u).userId, "userName", nick(u),
                        "gtmModified", LocalDate.now().toString()), Item.class));
                return GSON.toJsonTree(true);
            }
            case "/file/upload": {
                need(u);
                String s = new String(body, ISO_8859_1);
                for (String part : s.split(Pattern.quote("--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")))) {
                    int h = part.indexOf("\r\n\r\n");
                    if (h < 0 || !part.substring(0, h).contains("name=\"file\"")) continue;
                    Matcher m = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, h));
                    String name = (files.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8) + (m.find() && m.group(1) != null ? m.group(1) : ".png");
                    files.put(name, part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1));
                    return obj("url", b + "/files/" + name);
                }
                throw new Fail(400, "缺少文件");
            }
            case "/auth/hasAuth": return auth(need(u).authCode != null);
            case "/auth/bindAuthCode": {
                String c = p.get("authCode");
                need(u);
                boolean known = false;
                for (JsonElement e : data.getAsJsonArray("authCodes")) known |= e.getAsString().equals(c);
                for (User o : phones.values()) known &= o == u || !c.equals(o.authCode);
                if (!known) throw new Fail(400, "授权码无效");
                u.authCode = c;
                return auth(true);
            }
            case "/user/login/getSlidePicCode": {
                String t = UUID.randomUUID().toString().replace("-", "");
                int[] c = {P + 20 + RND.nextInt(W - 2 * P - 30), 10 + RND.nextInt(H - P - 20)};
                checks.put(t, c);
                return obj("token", t, "bgImage", b + "/slide/" + t + "-bg.png", "sliderImage", b + "/slide/" + t + "-piece.png", "y", c[1]);
            }
            case "/user/login/getSmsCode": {
                int[] c = checks.get(str(j, "token"));
                if (c == null || Math.abs(Double.parseDouble(str(j, "imgCode")) - c[0]) > 4) throw new Fail(400, "滑块验证失败");
                checks.remove(str(j, "token"));
                String phone = str(j, "phone"), code = String.format("%04d", RND.nextInt(10000)), t = UUID.randomUUID().toString();
                sms.put(t, new String[]{phone, code});
                lastSms.put(phone, code);
                // The code is only printed to standard output and kept for lastSmsCode; no text
                // message is sent, unlike a real SMS login service.
                System.out.println("SMS code for " + phone + ": " + code);
                return obj("smsToken", t);
            }
            case "/user/login/smsLogin": {
                String[] s = sms.get(str(j, "smsToken"));
                if (s == null || !s[0].equals(str(j, "phone")) || !s[1].equals(str(j, "smsCode"))) throw new Fail(400, "验证码错误");
                sms.remove(str(j, "smsToken"));
                User n = phones.computeIfAbsent(s[0], k -> GSON.fromJson(obj("userId", nextUser++, "phone", k, "created", now()), User.class));
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.put(t, n);
                return login(n, t);
            }
            case "/user/login/uvLogin": throw new Fail(403, "暂不支持一键登录");
            case "/user/login/checkUserTokenStatus": return obj("hasLogin", u != null);
            default: throw new Fail(404, "接口不存在: " + path);
        }
    }

    private static JsonElement conf(String keys) {
        JsonElement v = data.getAsJsonObject("config").get(String.valueOf(keys));
        if (v == null) throw new Fail(404, "配置不存在: " + keys);
        return v.deepCopy();
    }

    private static JsonObject find(String table, String key, int id) {
        for (JsonElement e : data.getAsJsonArray(table)) if (num(e, key) == id) return e.getAsJsonObject();
        throw new Fail(404, "数据不存在: " + table + " " + id);
    }

    private static int num(JsonElement e, String key) { return e.getAsJsonObject().get(key).getAsInt(); }

    private static String str(JsonObject j, String key) { return j.has(key) && !j.get(key).isJsonNull() ? j.get(key).getAsString() : ""; }

    private static JsonArray map(JsonArray in, Function<JsonElement, JsonElement> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) out.add(f.apply(e));
        return out;
    }

    private static JsonArray dict(JsonArray rows, String typeId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> x : obj("icon", "", "comment", "", "parentId", "", "typeId", typeId, "seq", out.size() + 1, "dictDetailList", List.of()).entrySet())
                if (!o.has(x.getKey())) o.add(x.getKey(), x.getValue());
            out.add(o);
        }
        return out;
    }

    private static JsonObject course(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"courseId", "organizationName", "organizationLogo", "classType", "minCoursePrice", "maxCoursePrice"}) o.add(k, c.get(k));
        o.addProperty("courseType", "");
        for (JsonElement t : data.getAsJsonObject("dicts").getAsJsonArray("firstCategoryId"))
            if (t.getAsJsonObject().get("id").equals(c.get("firstCategoryId"))) o.add("courseType", t.getAsJsonObject().get("name"));
        JsonArray names = new JsonArray();
        for (JsonElement m : data.getAsJsonObject("dicts").getAsJsonArray("courseMold"))
            if (c.getAsJsonArray("contents").contains(m.getAsJsonObject().get("id"))) names.add(m.getAsJsonObject().get("name"));
        o.add("courseContent", names);
        return o;
    }

    private static JsonArray mpCourses(JsonObject j) {
        String first = str(j, "firstCategoryId");
        JsonArray grades = j.has("gradeList") ? j.getAsJsonArray("gradeList") : new JsonArray();
        JsonArray contents = j.has("courseContentList") ? j.getAsJsonArray("courseContentList") : new JsonArray();
        int order = j.has("order") ? j.get("order").getAsInt() : 0;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!first.isEmpty() && !first.equals("null") && !first.equals(c.get("firstCategoryId").getAsString())) continue;
            if (grades.size() > 0 && !any(grades, c.getAsJsonArray("grades"))) continue;
            if (contents.size() > 0 && !any(contents, c.getAsJsonArray("contents"))) continue;
            list.add(c);
        }
        if (order != 0) list.sort(Comparator.comparingInt((JsonObject c) -> order * c.get("minCoursePrice").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject c : list) out.add(course(c));
        return out;
    }

    private static boolean any(JsonArray wanted, JsonArray have) {
        for (JsonElement w : wanted) for (JsonElement h : have) if (w.getAsString().equals(h.getAsString())) return true;
        return false;
    }

    private static JsonArray children(int pid, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories"))
            if (num(e, "pid") == pid && (type == null || type.equals(e.getAsJsonObject().get("categoryType").getAsString()))) out.add(e);
        return out;
    }

    private static JsonObject node(JsonObject cat, String type) {
        return obj("obj", cat, "childList", map(children(cat.get("categoryId").getAsInt(), type), c -> node(c.getAsJsonObject(), type)));
    }

    private static int pidOf(int categoryId) {
        for (JsonElement e : data.getAsJsonArray("categories")) if (num(e, "categoryId") == categoryId) return num(e, "pid");
        return -1;
    }

    private static Item item(int id) {
        for (Item it : items) if (it.shouchaobaoId == id) return it;
        throw new Fail(404, "素材不存在: " + id);
    }

    private static JsonObject scb(Item it, User u) {
        JsonObject o = GSON.toJsonTree(it).getAsJsonObject();
        o.addProperty("collectCountString", it.collectCount < 10000 ? String.valueOf(it.collectCount) : String.format("%.1fw", it.collectCount / 10000.0));
        o.addProperty("hasCollect", u != null && collects.getOrDefault(u.userId, Collections.emptySet()).contains(it.shouchaobaoId));
        return o;
    }

    private static JsonObject page(List<Item> all, Predicate<Item> keep, Map<String, String> p, User u, JsonObject env) {
        List<Item> hits = new ArrayList<>();
        for (Item it : all) if (keep.test(it)) hits.add(it);
        if (all == items) hits.sort(Comparator.comparingInt((Item it) -> -it.shouchaobaoId));
        int index = Math.max(1, Integer.parseInt(p.getOrDefault("pageIndex", "1"))), size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int total = hits.size(), pages = (total + size - 1) / size, from = Math.min(total, (index - 1) * size), to = Math.min(total, from + size);
        JsonArray list = new JsonArray();
        List<Integer> nums = new ArrayList<>();
        for (Item it : hits.subList(from, to)) list.add(scb(it, u));
        for (int i = 1; i <= pages; i++) nums.add(i);
        env.add("pageInfo", obj("pageIndex", index, "pageSize", size, "total", total, "pages", pages));
        return obj("total", total, "pageNum", index, "pageSize", size, "size", to - from, "pages", pages, "startRow", to > from ? from + 1 : 0, "endRow", to,
                "isFirstPage", index == 1, "isLastPage", index >= pages, "hasPreviousPage", index > 1, "hasNextPage", index < pages, "prePage", index > 1 ? index - 1 : 0,
                "nextPage", index < pages ? index + 1 : 0, "navigatePages", pages, "navigatepageNums", nums, "navigateFirstPage", pages > 0 ? 1 : 0, "navigateLastPage", pages, "list", list);
    }

    private static User need(User u) {
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    private static String nick(User u) { return "用户" + u.phone.substring(Math.max(0, u.phone.length() - 4)); }

    private static JsonObject auth(boolean ok) { return obj("authStatus", ok ? 1 : 0); }

    private static JsonObject obj(Object... kv) {
        Map<Object, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return GSON.toJsonTree(m).getAsJsonObject();
    }

    private static JsonObject login(User u, String token) {
        return obj("userId", u.userId, "puserId", 0, "phoneNo", u.phone, "nickName", nick(u), "token", token, "hasPhone", true, "hasInvite", false,
                "inviteCode", Long.toString(u.userId * 7919, 36).toUpperCase(), "gmtCreate", u.created, "gmtLogin", now(), "portrait", "{base}/img/blue.png",
                "level", 1, "registerType", 1, "score", 0, "balance", 0, "email", "", "openId", "", "unionId", "");
    }

    private static String now() { return LocalDateTime.now().withNano(0).toString().replace('T', ' '); }

    private static byte[] slide(String name) {
        int[] c = checks.get(name.replaceAll("-.*", ""));
        if (c == null) return null;
        boolean bg = name.endsWith("-bg.png");
        BufferedImage img = new BufferedImage(bg ? W : P, bg ? H : P, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(120, 170, 220));
        g.fillRect(0, 0, W, H);
        g.setColor(new Color(40, 60, 90));
        if (bg) g.fillRect(c[0], c[1], P, P); else g.drawRect(0, 0, P - 1, P - 1);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
