// Stand-in for the app's backend, which can't be had: a small HTTP server (com.sun.net.httpserver) on 127.0.0.1
// that the app reaches through http.proxyHost/http.proxyPort. It answers by path (//api/<script>.php,
// /shopapi/dosearch.php, the update APK, images under /public/Uploads/), runs each `method` on its own data,
// seeded from stubs/server/seed.json and kept in memory while it runs. SMS go to an outbox instead of a gateway.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer implements HttpHandler {
    private static final Charset UTF8 = Charset.forName("UTF-8"), LATIN1 = Charset.forName("ISO-8859-1");
    private static final double[] BANDS = {0, 0.5, 1, 2, 5, Double.MAX_VALUE};

    private final HttpServer http;
    private final JSONObject seed;
    private final int pageSize, tryCost, newUserScore;
    private final List<JSONObject> shops, classes, products, ads, notices, exchange, giftItems;
    private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Set<String> verified = new HashSet<String>();
    private final List<JSONObject> gifts = new ArrayList<JSONObject>(), bookings = new ArrayList<JSONObject>(),
            orders = new ArrayList<JSONObject>(), feedback = new ArrayList<JSONObject>(), receipts = new ArrayList<JSONObject>();
    private final Map<String, String> clientIds = new HashMap<String, String>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>(), files = new HashMap<String, byte[]>();
    private final List<String[]> outbox = new ArrayList<String[]>();
    private final Random random = new Random();
    private String lastCookie;
    private int seq = 1000;

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.port());
    }

    private BackendServer(int port) throws IOException {
        File f = new File("stubs/server/seed.json");
        InputStream in = f.exists() ? new FileInputStream(f) : BackendServer.class.getResourceAsStream("seed.json");
        seed = JSON.parseObject(new String(readAll(in), UTF8));
        JSONObject set = seed.getJSONObject("settings");
        pageSize = set.getIntValue("pageSize");
        tryCost = set.getIntValue("tryCost");
        newUserScore = set.getIntValue("newUserScore");
        shops = rows("shops");
        classes = rows("classes");
        products = rows("products");
        ads = rows("ads");
        notices = rows("notices");
        exchange = rows("exchange");
        giftItems = rows("giftItems");
        for (JSONObject u : rows("users")) {
            u.put("pass", md5(u.remove("password") + "gagabuy123"));
            users.put(u.getString("id"), u);
        }
        for (List<JSONObject> l : Arrays.asList(products, giftItems)) {
            for (JSONObject x : l) {
                JSONObject shop = find(shops, "id", x.getString("shopid"));
                x.put("shop", shop.getString("name"));
                x.put("addr", shop.getString("addr"));
                x.put("telephone", shop.getString("telephone"));
                if (!x.containsKey("latitude")) {
                    x.put("latitude", shop.getString("latitude"));
                    x.put("longitude", shop.getString("longitude"));
                }
            }
        }
        for (List<JSONObject> l : Arrays.asList(shops, products, ads, notices, exchange, giftItems)) {
            for (JSONObject x : l) {
                List<String> names = new ArrayList<String>(Arrays.asList((x.getString("imgurl") + "," + x.getString("gift_img")).split(",")));
                if (x.containsKey("imgurls"))
                    names.addAll(JSON.parseArray(x.getString("imgurls"), String.class));
                for (String n : names)
                    if (!n.isEmpty() && !n.equals("null"))
                        images.put(n.substring(n.lastIndexOf('/') + 1), png(n.hashCode() | 0x808080));
            }
        }
        JSONObject v = seed.getJSONObject("version");
        // The update download is a one-line text body sent with the APK content type, so in this
        // stub an installer receives no real package; the version record that doversion returns is
        // read unchanged from seed.json.
        files.put("/" + v.getString("imgurl"), ("appscan update, versionCode " + v.getString("name") + "\n").getBytes(UTF8));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
        log("listening on 127.0.0.1:" + port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Text of the last SMS sent to phone, or null. */
    public synchronized String lastSms(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--)
            if (outbox.get(i)[0].equals(phone))
                return outbox.get(i)[1];
        return null;
    }

    /** The Cookie header of the last request (null when it had none). */
    public synchronized String lastCookie() {
        return lastCookie;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        lastCookie = ex.getRequestHeaders().getFirst("Cookie");
        Map<String, String> p = new HashMap<String, String>();
        Map<String, Object[]> up = new HashMap<String, Object[]>();
        parse(ex, p, up);
        byte[] out = null;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/public/Uploads/")) {
            out = images.get(path.substring(path.lastIndexOf('/') + 1));
            type = "image/" + (path.endsWith(".png") ? "png" : "jpeg");
        } else if (files.containsKey(path)) {
            out = files.get(path);
            type = "application/vnd.android.package-archive";
        } else if (path.matches("/(api|shopapi)/(zf/)?\\w+\\.php")) {
            JSONObject res = call(path.substring(path.lastIndexOf('/')), p.containsKey("method") ? p.get("method") : "", p, up);
            if (res != null)
                out = JSON.toJSONString(res).getBytes(UTF8);
        }
        int status = out == null ? 404 : 200;
        if (out == null)
            out = "Not Found".getBytes(UTF8);
        log(ex.getRequestMethod() + " " + path + " " + (p.containsKey("method") ? p.get("method") : "") + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", status == 404 ? "text/plain" : type);
        if (lastCookie == null || !lastCookie.contains("PHPSESSID="))
            ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "; path=/");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JSONObject call(String script, String m, Map<String, String> p, Map<String, Object[]> up) {
        JSONObject u = users.get(s(p, "uid"));
        double lat = num(p.get("lat")), lng = num(p.get("lng"));
        String phone = s(p, "user");
        switch (script + " " + m) {
        case "/userset.php getverifycode": {
            boolean exists = byPhone(phone) != null;
            if (phone.isEmpty())
                return res(201, "请输入手机号");
            if ("1".equals(p.get("is_forget")) != exists)
                return res(202, exists ? "该手机号已注册" : "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            verified.remove(phone);
            outbox.add(new String[] {phone, "验证码：" + code + "，您正在" + (exists ? "找回密码" : "注册") + "，请勿泄露给他人。"});
            log("SMS to " + phone + ": " + outbox.get(outbox.size() - 1)[1]);
            return res(200, "发送成功");
        }
        case "/userset.php doverifycode":
            if (s(p, "code").isEmpty() || !s(p, "code").equals(codes.get(phone)))
                return res(201, "验证码错误");
            codes.remove(phone);
            verified.add(phone);
            return res(200, "验证成功");
        case "/userset.php regist":
        case "/userset.php forgetpassword": {
            JSONObject acc = byPhone(phone);
            boolean reg = m.equals("regist");
            if (!verified.contains(phone))
                return res(201, "请先验证手机号");
            if (reg == (acc != null))
                return res(202, reg ? "该手机号已注册" : "该手机号未注册");
            if (reg) {
                acc = newUser();
                acc.put("user", phone);
                acc.put("phone", phone);
                acc.put("invite_code", s(p, "invite_code"));
            }
            acc.put("pass", s(p, "pass"));
            verified.remove(phone);
            return ok(reg ? "注册成功" : "密码已重置", pub(acc));
        }
        case "/userset.php login": {
            JSONObject acc = phone.isEmpty() ? null : byPhone(phone);
            if (acc == null)
                return res(201, "用户不存在");
            if (!acc.getString("pass").equalsIgnoreCase(s(p, "pass")))
                return res(202, "密码错误");
            return ok("登录成功", pub(acc));
        }
        case "/userset.php getuserlist":
            return u == null ? res(201, "用户不存在") : ok("", pub(u));
        case "/userset.php docompleteinfo":
            if (u == null)
                return res(201, "用户不存在");
            for (String k : new String[] {"addr", "post", "realname", "phone"})
                if (!s(p, k).isEmpty())
                    u.put(k.equals("addr") ? "address" : k, p.get(k));
            return res(200, "保存成功");
        case "/userset.php gagaloginthird": {
            String key = s(p, "type") + ":" + s(p, "uid");
            JSONObject acc = null;
            for (JSONObject x : users.values())
                if (key.equals(x.getString("third")))
                    acc = x;
            if (acc == null) {
                acc = newUser();
                acc.put("third", key);
                acc.put("user", "");
                acc.put("nick", s(p, "screen_name"));
                acc.put("imgurl", s(p, "profile_image_url"));
                acc.put("sex", (int) num(p.get("sex")));
            }
            return ok("登录成功", pub(acc));
        }
        case "/userset.php gagaupdateusername": {
            JSONObject other = byPhone(phone);
            if (u == null || phone.isEmpty())
                return res(201, "用户不存在");
            if (other != null && other != u)
                return res(202, "该手机号已被其他账号使用");
            u.put("user", phone);
            u.put("phone", phone);
            return res(200, "绑定成功");
        }
        case "/userset.php insertclientid":
            clientIds.put(s(p, "client_id"), s(p, "uid"));
            return res(200, "操作成功");
        case "/userset.php deleteclientid":
            clientIds.remove(s(p, "client_id"));
            return res(200, "操作成功");
        case "/feedback.php dofeedback":
            if (s(p, "content").trim().isEmpty())
                return res(201, "反馈内容不能为空");
            feedback.add(rec("uid", s(p, "uid"), "content", p.get("content"), "createtime", "" + now()));
            return res(200, "感谢您的反馈");
        case "/feedback.php message":
            return found(find(notices, "id", s(p, "id")), "消息不存在");
        case "/gshop.php adinfo": {
            JSONObject ad = find(ads, "id", s(p, "id"));
            return found(ad != null && (s(p, "type").isEmpty() || s(p, "type").equals(ad.getString("type"))) ? ad : null, "内容不存在");
        }
        case "/gshop.php adlist":
            return ok("", ads);
        case "/gshop.php shopinfo": {
            JSONObject pr = find(products, "id", s(p, "pid"));
            return found(find(shops, "id", s(p, "shopid").isEmpty() && pr != null ? pr.getString("shopid") : s(p, "shopid")), "商家不存在");
        }
        case "/shop.php getproductlist1":
            return page(near(products, lat, lng), p.get("page"), pageSize);
        case "/shop.php getproductlist": {
            List<JSONObject> l = new ArrayList<JSONObject>();
            int band = (int) num(p.get("distance"));
            for (JSONObject x : near(products, lat, lng)) {
                if ((!zero(p.get("type")) && !s(p, "type").equals(x.getString("type")))
                        || (!zero(p.get("from")) && !s(p, "from").equals(x.getString("from_loc")))
                        || (!zero(p.get("type2")) && !s(p, "type2").equals(x.getString("type2"))))
                    continue;
                if (band > 0 && band < BANDS.length && !(x.containsKey("distance")
                        && x.getDoubleValue("distance") >= BANDS[band - 1] * 1000 && x.getDoubleValue("distance") < BANDS[band] * 1000))
                    continue;
                l.add(x);
            }
            return page(l, p.get("page"), pageSize);
        }
        case "/shop.php getproductclass": {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject x : classes)
                if (x.getString("parent_id").equals(s(p, "parent")))
                    l.add(x);
            return ok("", l);
        }
        case "/shop.php doshakephone": {
            // the nearest five within 10 km
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject x : near(products, lat, lng))
                if (x.containsKey("distance") && x.getDoubleValue("distance") <= 10000)
                    l.add(x);
            return ok("", l.subList(0, Math.min(5, l.size())));
        }
        case "/dosearch.php dosearch": {
            List<JSONObject> l = new ArrayList<JSONObject>();
            String key = s(p, "key").trim().toLowerCase();
            for (JSONObject x : near(products, lat, lng))
                if (x.getString("name").toLowerCase().contains(key) || x.getString("shop").toLowerCase().contains(key))
                    l.add(x);
            return page(l, p.get("page"), pageSize);
        }
        case "/goods.php produceinfo": {
            JSONObject pr = find(products, "id", s(p, "productid"));
            return found(pr == null ? null : at(pr, lat, lng), "商品不存在");
        }
        case "/update.php doversion":
            return ok("", seed.getJSONObject("version"));

        case "/gift_scan.php doscanpic": {
            if (u == null)
                return res(201, "请先登录");
            if (!charge(u))
                return res(202, "嘎币不足，无法扫描");
            JSONObject pr = find(products, "qrcode", s(p, "code"));
            List<JSONObject> won = new ArrayList<JSONObject>();
            if (pr != null && pr.containsKey("gifts")) {
                for (Object id : pr.getJSONArray("gifts"))
                    won.add(find(giftItems, "id", (String) id));
            } else if (pr == null) {
                won = draw(u);
            }
            give(u, won, lat, lng);
            JSONObject r = pr == null ? ok("扫描成功") : ok("扫描成功", at(pr, lat, lng));
            r.put("num", won.size());
            return r;
        }
        case "/gift.php doreceipt": {
            Object[] f = up.get("imgpath");
            if (u == null || f == null)
                return res(201, "上传失败");
            if ("1".equals(p.get("type")) && !charge(u))
                return res(202, "嘎币不足");
            String fn = (String) f[0], name = "r" + next() + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg");
            images.put(name, (byte[]) f[1]);
            // This stub fixes gstatus at 2 for every uploaded receipt and nothing later changes
            // it, so the receipt review that the 'waiting for review' message mentions never
            // happens here; the uploaded bytes are kept only in memory and are served back under
            // public/Uploads/Receipt/.
            JSONObject r = rec("id", next(), "uid", u.getString("id"), "pid", s(p, "pid"), "type", s(p, "type"),
                    "imgurl", "public/Uploads/Receipt/" + name, "gstatus", 2, "createtime", "" + now());
            receipts.add(r);
            if ("1".equals(p.get("type"))) {
                List<JSONObject> won = draw(u);
                give(u, won, lat, lng);
                JSONObject res = ok(won.isEmpty() ? "很遗憾，没有抽中礼物" : "恭喜获得礼物", r);
                res.put("num", won.size());
                return res;
            }
            return ok("小票已上传，等待审核", r);
        }
        case "/gift.php getgiftlist": {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject g : gifts)
                if (g.getString("uid").equals(s(p, "uid")))
                    l.add(g);
            JSONObject r = ok("", l);
            r.put("timestamp", now());
            return r;
        }
        case "/gift.php doopengift": {
            JSONObject g = gift(p);
            if (g == null)
                return res(201, "礼物不存在");
            if (g.getIntValue("status") == 0) {
                g.put("status", 1);
                g.put("opentime", (int) now());
            }
            g.put("first_open", 1);
            return res(200, "打开成功");
        }
        case "/gift.php dodeletegift": {
            JSONObject g = gift(p);
            if (g == null)
                return res(201, "礼物不存在");
            gifts.remove(g);
            return res(200, "删除成功");
        }
        case "/gift.php dobookgift": {
            JSONObject g = gift(p);
            if (g == null)
                return res(201, "礼物不存在");
            if (g.getIntValue("status") == 2)
                return res(202, "该礼物已预订");
            JSONObject b = new JSONObject(new HashMap<String, Object>(g));
            b.put("id", next());
            b.put("gid", g.getString("id"));
            b.put("order_num", "G" + b.getString("id") + (100 + random.nextInt(900)));
            b.put("onumber", b.getString("order_num"));
            b.put("use_code", String.format("%08d", random.nextInt(100000000)));
            b.put("status", 1);
            b.put("createtime", "" + now());
            b.put("use_end_time", "" + (now() + 86400L * g.getIntValue("use_days")));
            g.put("status", 2);
            bookings.add(0, b);
            return ok("预订成功", b);
        }
        case "/pay.php dorealpay": {
            JSONObject b = find(bookings, "id", s(p, "orderid"));
            if (b == null || u == null || !b.getString("uid").equals(u.getString("id")))
                return res(201, "订单不存在");
            if (b.getIntValue("status") != 1)
                return res(202, "订单已支付");
            if (b.getIntValue("type_id") != 3)
                return res(203, "该订单需在线支付");
            if (u.getIntValue("score") < b.getIntValue("score"))
                return res(204, "嘎币不足，支付失败");
            u.put("score", u.getIntValue("score") - b.getIntValue("score"));
            paid(b);
            return ok("支付成功", b);
        }
        case "/gift.php getbooklist": {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject b : bookings) {
                boolean current = b.getIntValue("status") < 3 && b.getLongValue("use_end_time") > now();
                if (b.getString("uid").equals(s(p, "uid")) && current == "0".equals(p.get("type")))
                    l.add(b);
            }
            return ok("", l);
        }
        case "/share.php sharegift": {
            JSONObject g = gift(p);
            if (g == null)
                return res(201, "礼物不存在");
            g.put("sharestate", 1);
            return ok("分享成功", g);
        }
        case "/share.php getreceivegift": {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject g : gifts)
                if (g.getIntValue("sharestate") == 1 && !g.getString("uid").equals(s(p, "uid")))
                    l.add(g);
            return ok("", l);
        }

        case "/exchange.php getexchangelist":
            return page(exchange, p.get("page"), pageSize);
        case "/order.php order": {
            JSONObject e = find(exchange, "id", s(p, "exchangeid"));
            int count = (int) num(p.get("count"));
            if (u == null)
                return res(201, "请先登录");
            if (e == null)
                return res(202, "商品不存在");
            if (count < 1)
                return res(203, "请选择数量");
            if (e.getIntValue("repository") < count)
                return res(204, "库存不足");
            e.put("repository", e.getIntValue("repository") - count);
            String id = next();
            JSONObject o = rec("id", id, "orderid", id, "order_num", "E" + id, "ordernum", "E" + id, "uid", u.getString("id"),
                    "exchangeid", e.getString("id"), "name", e.getString("name"), "imgurl", e.getString("imgurl"), "count", count,
                    "price", String.format("%.2f", count * e.getDoubleValue("money")), "gabi", "" + count * e.getIntValue("score"),
                    "paytype", s(p, "paytype"), "order_state", 0, "ordertime", now());
            orders.add(0, o);
            return ok("下单成功", o);
        }
        case "/Orderrecord.php Orderrecord": {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject o : orders) {
                int st = o.getIntValue("order_state");
                if (o.getString("uid").equals(s(p, "uid")) && (st == 0 || st == 4) == "0".equals(p.get("type")))
                    l.add(o);
            }
            return page(l, p.get("page"), 15);
        }
        case "/Orderrecord.php Confirmation": {
            JSONObject o = find(orders, "ordernum", s(p, "ordernum"));
            if (o == null || !o.getString("uid").equals(s(p, "uid")))
                return res(201, "订单不存在");
            if (o.getIntValue("order_state") != 2)
                return res(202, "订单尚未发货");
            o.put("order_state", 3);
            o.put("order_finish_time", now());
            return ok("确认收货成功", o);
        }
        case "/notify_url.php ": {
            // Payment notice (request/UrlData URI_HOME_PAY_NOTIFY): out_trade_no = order number.
            JSONObject o = find(orders, "ordernum", s(p, "out_trade_no")), b = find(bookings, "order_num", s(p, "out_trade_no"));
            if (o != null && o.getIntValue("order_state") == 0) {
                o.put("order_state", 2);
                o.put("express_name", "顺丰速运");
                o.put("express_num", "SF" + (100000000 + random.nextInt(900000000)));
                o.put("express_time", now());
            } else if (b != null && b.getIntValue("status") == 1) {
                paid(b);
            } else {
                return res(201, "订单不存在");
            }
            return res(200, "success");
        }
        }
        return null;
    }

    private void paid(JSONObject b) {
        b.put("status", 2);
        b.put("gstatus", 2);
        b.put("buytime", "" + now());
    }

    private boolean charge(JSONObject u) {
        if (u.getIntValue("score") < tryCost)
            return false;
        u.put("score", u.getIntValue("score") - tryCost);
        return true;
    }

    /** A draw without a product: every other try wins one gift item, taken in turn. */
    private List<JSONObject> draw(JSONObject u) {
        int n = u.getIntValue("draws") + 1;
        u.put("draws", n);
        List<JSONObject> won = new ArrayList<JSONObject>();
        if (n % 2 == 1)
            won.add(giftItems.get((n / 2) % giftItems.size()));
        return won;
    }

    private void give(JSONObject u, List<JSONObject> items, double lat, double lng) {
        for (JSONObject item : items) {
            JSONObject g = at(item, lat, lng);
            g.put("gift_id", item.getString("id"));
            g.put("gift_name", item.getString("name"));
            g.put("id", next());
            g.put("uid", u.getString("id"));
            g.put("status", 0);
            g.put("first_open", 0);
            g.put("opentime", 0);
            g.put("sharestate", 0);
            g.put("createtime", "" + now());
            gifts.add(0, g);
        }
    }

    private JSONObject gift(Map<String, String> p) {
        JSONObject g = find(gifts, "id", s(p, "gid"));
        return g != null && g.getString("uid").equals(s(p, "uid")) ? g : null;
    }

    private JSONObject newUser() {
        JSONObject u = rec("id", next(), "phone", "", "nick", "", "sex", 0, "score", newUserScore, "address", "",
                "realname", "", "post", "", "imgurl", "");
        users.put(u.getString("id"), u);
        return u;
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject u : users.values())
            if (phone.equals(u.getString("user")))
                return u;
        return null;
    }

    private static JSONObject pub(JSONObject u) {
        JSONObject c = new JSONObject(new HashMap<String, Object>(u));
        for (String k : new String[] {"pass", "third", "invite_code", "draws"})
            c.remove(k);
        c.put("score", u.getString("score"));
        return c;
    }

    private List<JSONObject> near(List<JSONObject> l, double lat, double lng) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject x : l)
            out.add(at(x, lat, lng));
        if (lat != 0 || lng != 0)
            out.sort(Comparator.comparingDouble(x -> x.getDoubleValue("distance")));
        return out;
    }

    /** A copy of x with its distance in metres (integer text) from lat/lng, when a location was sent. */
    private static JSONObject at(JSONObject x, double lat, double lng) {
        JSONObject c = new JSONObject(new HashMap<String, Object>(x));
        if ((lat != 0 || lng != 0) && x.containsKey("latitude")) {
            double la = Math.toRadians(x.getDoubleValue("latitude")), lb = Math.toRadians(lat);
            double d = Math.sin((la - lb) / 2) * Math.sin((la - lb) / 2) + Math.cos(la) * Math.cos(lb)
                    * Math.pow(Math.sin(Math.toRadians(x.getDoubleValue("longitude") - lng) / 2), 2);
            c.put("distance", "" + Math.round(2 * 6371000 * Math.asin(Math.sqrt(d))));
        }
        return c;
    }

    private static JSONObject page(List<JSONObject> l, String page, int size) {
        int from = Math.min(l.size(), (Math.max(1, (int) num(page)) - 1) * size);
        JSONObject r = ok("", l.subList(from, Math.min(l.size(), from + size)));
        r.put("pageCount", (l.size() + size - 1) / size);
        return r;
    }

    private static JSONObject res(int code, String msg) {
        JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    private static JSONObject ok(String msg, JSONObject... rows) {
        return ok(msg, Arrays.asList(rows));
    }

    private static JSONObject ok(String msg, List<JSONObject> rows) {
        JSONObject r = res(200, msg.isEmpty() ? "操作成功" : msg);
        r.put("datas", rows);
        return r;
    }

    private static JSONObject found(JSONObject x, String msg) {
        return x == null ? res(201, msg) : ok("", x);
    }

    private static JSONObject find(List<JSONObject> l, String key, String value) {
        for (JSONObject x : l)
            if (value != null && value.equals(x.getString(key)))
                return x;
        return null;
    }

    private static JSONObject rec(Object... kv) {
        JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
        for (int i = 0; i < kv.length; i += 2)
            r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private List<JSONObject> rows(String key) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (Object o : seed.getJSONArray(key))
            l.add((JSONObject) o);
        return l;
    }

    private String next() {
        return "" + (++seq);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String s(Map<String, String> p, String k) {
        return p.containsKey(k) ? p.get(k) : "";
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean zero(String v) {
        return v == null || v.isEmpty() || v.equals("0");
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** Form fields into p (urlencoded, or multipart: text parts into p, file parts into up as {filename, bytes}). */
    private static void parse(HttpExchange ex, Map<String, String> p, Map<String, Object[]> up) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String q = ex.getRequestURI().getRawQuery(), ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (q != null)
            form(q, p);
        if (ct == null || !ct.toLowerCase().startsWith("multipart/form-data")) {
            form(new String(body, UTF8), p);
            return;
        }
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find())
            return;
        String s = new String(body, LATIN1), d = "--" + bm.group(1);
        int pos = s.indexOf(d);
        while (pos >= 0 && !s.startsWith("--", pos + d.length())) {
            int start = s.indexOf("\r\n", pos) + 2, end = s.indexOf("\r\n" + d, start), h = s.indexOf("\r\n\r\n", start);
            if (end < 0 || h < 0 || h > end)
                break;
            String head = new String(s.substring(start, h).getBytes(LATIN1), UTF8);
            byte[] content = s.substring(h + 4, end).getBytes(LATIN1);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find())
                    up.put(name.group(1), new Object[] {file.group(1), content});
                else
                    p.put(name.group(1), new String(content, UTF8));
            }
            pos = end + 2;
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty())
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A 48x48 PNG of one colour, standing in for a held picture. */
    private static byte[] png(int rgb) throws IOException {
        int w = 48;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int i = 0; i < raw.length; i++)
            raw[i] = i % (1 + w * 3) == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((i % (1 + w * 3) - 1) % 3)));
        ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        DeflaterOutputStream def = new DeflaterOutputStream(z);
        def.write(raw);
        def.close();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(LATIN1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(LATIN1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
