// Stand-in for the shop backend's database: the in-memory store of the replacement server
// (stubs/server), seeded from seed.json, and the bean shapes the app reads built from it.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    final String base;
    final JsonObject seed;
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> shops = new LinkedHashMap<>();
    final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    /** sku_id → the seed's sku record, with goods_id added. */
    final Map<Integer, JsonObject> skus = new LinkedHashMap<>();
    final Map<Integer, JsonObject> members = new LinkedHashMap<>();
    final Map<Integer, JsonObject> coupons = new LinkedHashMap<>();
    final Map<Integer, JsonObject> fullDiscounts = new LinkedHashMap<>();
    final Map<Integer, JsonObject> regions = new LinkedHashMap<>();
    final List<JsonObject> memberCoupons = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> addresses = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> trades = new ArrayList<>();
    final List<JsonObject> refunds = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> points = new ArrayList<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    /** Payments started: pay no → {channel, amount, sn, trade_type}. */
    final Map<String, JsonObject> payments = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** "bind_type:bind_id" → member id. */
    final Map<String, Integer> bindings = new HashMap<>();
    /** "country_code-mobile" → the last code sent. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, State> states = new HashMap<>();
    private int nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    /** What a member has going on besides the rows above. */
    static final class State {
        /** Cart lines {sku_id, num, checked, activity_id}. */
        final List<JsonObject> cart = new ArrayList<>();
        /** The one line of a buy-now, or null. */
        JsonObject buyNow;
        /** Checkout params: address_id, shipping_type, payment_type, remark. */
        final JsonObject params = new JsonObject();
        /** seller_id → the member coupon chosen for the checkout. */
        final Map<Integer, Integer> chosenCoupons = new HashMap<>();
        final Set<Integer> follows = new LinkedHashSet<>();
        final Set<Integer> favourites = new LinkedHashSet<>();
    }

    private Store(String base, JsonObject seed) {
        this.base = base;
        this.seed = seed;
    }

    static Store load(String base) throws IOException {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of("stubs/server/data/seed.json"));
        }
        Store s = new Store(base, JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject());
        s.fill();
        return s;
    }

    private void fill() {
        for (JsonElement e : seed.getAsJsonArray("categories")) put(categories, e, "id");
        for (JsonElement e : seed.getAsJsonArray("shops")) put(shops, e, "shop_id");
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = put(goods, e, "goods_id");
            if (!g.has("market_enable")) g.addProperty("market_enable", 1);
            for (JsonElement k : g.getAsJsonArray("skus")) {
                JsonObject sku = k.getAsJsonObject();
                sku.addProperty("goods_id", i(g, "goods_id"));
                skus.put(i(sku, "sku_id"), sku);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) put(coupons, e, "coupon_id");
        for (JsonElement e : seed.getAsJsonArray("full_discounts")) put(fullDiscounts, e, "fd_id");
        for (JsonElement e : seed.getAsJsonArray("regions")) put(regions, e, "id");
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject m = put(members, e, "member_id");
            int id = i(m, "member_id");
            State st = state(id);
            for (JsonElement b : arr(m, "bindings")) {
                bindings.put(i(b.getAsJsonObject(), "bind_type") + ":" + s(b.getAsJsonObject(), "bind_id"), id);
            }
            for (JsonElement f : arr(m, "follows")) st.follows.add(f.getAsInt());
            for (JsonElement f : arr(m, "favourites")) st.favourites.add(f.getAsInt());
            for (JsonElement c : arr(m, "coupons")) {
                JsonObject mc = c.getAsJsonObject();
                memberCoupons.add(obj("member_coupon_id", nextId(), "coupon_id", i(mc, "coupon_id"), "member_id", id,
                        "used_status", i(mc, "used"), "create_time", i(m, "create_time")));
            }
            for (JsonElement a : arr(m, "addresses")) {
                JsonObject addr = a.getAsJsonObject().deepCopy();
                addr.addProperty("addr_id", nextId());
                addr.addProperty("member_id", id);
                setRegion(addr, i(addr, "region"), s(m, "lang"));
                addresses.add(addr);
            }
            for (JsonElement p : arr(m, "points")) {
                JsonObject log = p.getAsJsonObject().deepCopy();
                log.addProperty("id", nextId());
                log.addProperty("member_id", id);
                points.add(log);
            }
            for (JsonElement p : arr(m, "messages")) {
                JsonObject msg = p.getAsJsonObject();
                messages.add(obj("id", nextId(), "member_id", id, "content", s(msg, "content"), "receive_time", i(msg, "time"),
                        "is_read", i(msg, "read")));
            }
            for (String k : new String[]{"bindings", "follows", "favourites", "coupons", "addresses", "points", "messages"}) m.remove(k);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("comment_id", nextId());
            c.addProperty("order_sn", "S" + (800000 + i(c, "comment_id")));
            comments.add(c);
        }
    }

    private static JsonObject put(Map<Integer, JsonObject> map, JsonElement e, String key) {
        JsonObject o = e.getAsJsonObject();
        map.put(i(o, key), o);
        return o;
    }

    State state(int memberId) {
        return states.computeIfAbsent(memberId, k -> new State());
    }

    int nextId() {
        return ++nextId;
    }

    String newToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder("tk");
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String newCode() {
        String fixed = s(seed, "sms_code");
        return fixed != null && !fixed.isEmpty() ? fixed : String.format("%06d", random.nextInt(1_000_000));
    }

    /** Wall-clock seconds (java.time: Robolectric's fake clock replaces System.currentTimeMillis in the classes it loads). */
    static long now() {
        return Instant.now().getEpochSecond();
    }

    // ---------------------------------------------------------------- JSON helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static Double dOrNull(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsDouble();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        throw new IllegalArgumentException("not JSON: " + v);
    }

    /** A JSON object from name/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            if (kv[k + 1] != null) o.add((String) kv[k], el(kv[k + 1]));
        }
        return o;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Money as the app's price strings: "12.5", "0.0". */
    static String money(double v) {
        return String.valueOf(round2(v));
    }

    /** A page object {data, page_no, page_size, data_total} (PageListResponse, GoodsListResult, ShopGoods). */
    static JsonObject page(List<? extends JsonElement> all, int pageNo, int pageSize) {
        if (pageNo < 1) pageNo = 1;
        if (pageSize < 1) pageSize = 20;
        JsonArray data = new JsonArray();
        for (int k = (pageNo - 1) * pageSize; k < Math.min(all.size(), pageNo * pageSize); k++) data.add(all.get(k));
        return obj("data", data, "page_no", pageNo, "page_size", pageSize, "data_total", all.size());
    }

    static boolean isChinese(JsonObject member) {
        return "cn".equals(s(member, "lang"));
    }

    // ---------------------------------------------------------------- catalogue beans

    JsonObject shopOf(JsonObject goodsOrSku) {
        return shops.get(i(goodsOrSku, "seller_id"));
    }

    /** List price of a goods or one of its skus: the sku's own, else the goods'. */
    static double origin(JsonObject g, JsonObject sku) {
        return sku != null && sku.has("price") ? d(sku, "price") : d(g, "price");
    }

    /** Sale price: the sku's own, else the goods' sale price, else the list price. */
    static double sale(JsonObject g, JsonObject sku) {
        if (sku != null && sku.has("sale_price")) return d(sku, "sale_price");
        if (sku != null && sku.has("price")) return d(sku, "price");
        return g.has("sale_price") ? d(g, "sale_price") : d(g, "price");
    }

    int stock(JsonObject g) {
        int n = 0;
        for (JsonElement k : g.getAsJsonArray("skus")) n += i(k.getAsJsonObject(), "stock");
        return n;
    }

    /** The new-user activity price of a goods, or null when it is not in the activity. */
    Double newFreePrice(JsonObject g) {
        JsonObject nf = seed.getAsJsonObject("new_free");
        return nf == null ? null : dOrNull(nf.getAsJsonObject("goods"), String.valueOf(i(g, "goods_id")));
    }

    int newFreeId() {
        JsonObject nf = seed.getAsJsonObject("new_free");
        return nf == null ? -1 : i(nf, "new_free_id");
    }

    List<JsonObject> commentsOf(int goodsId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) if (i(c, "goods_id") == goodsId) list.add(c);
        return list;
    }

    /** Share of good reviews in percent; 100 with no reviews. */
    int goodRate(int goodsId) {
        List<JsonObject> list = commentsOf(goodsId);
        if (list.isEmpty()) return 100;
        int good = 0;
        for (JsonObject c : list) if ("good".equals(s(c, "grade"))) good++;
        return good * 100 / list.size();
    }

    String image(JsonObject g) {
        JsonArray imgs = arr(g, "images");
        return imgs.size() == 0 ? null : imgs.get(0).getAsString();
    }

    JsonObject goodsJson(JsonObject g) {
        int id = i(g, "goods_id");
        JsonObject shop = shopOf(g);
        JsonArray gallery = new JsonArray();
        int n = 0;
        for (JsonElement e : arr(g, "images")) {
            String u = e.getAsString();
            gallery.add(obj("img_id", id * 100 + n, "goods_id", id, "thumbnail", u, "small", u, "big", u, "original", u, "tiny", u,
                    "isdefault", n == 0 ? 1 : 0, "sort", n));
            n++;
        }
        JsonArray first = g.getAsJsonArray("skus");
        JsonObject sku0 = first.size() > 0 ? first.get(0).getAsJsonObject() : null;
        Double nf = newFreePrice(g);
        int stock = stock(g);
        String img = image(g);
        return obj("goods_id", id, "name", s(g, "name"), "goods_name", s(g, "name"), "en_goods_name", s(g, "name"),
                "sn", "G" + id, "seller_id", i(g, "seller_id"), "seller_name", s(shop, "shop_name"), "category_id", i(g, "category_id"),
                "price", origin(g, sku0), "activity_price", sale(g, sku0), "discount_price", sale(g, sku0), "goods_price", origin(g, sku0),
                "buy_count", i(g, "buy_count"), "comment_num", commentsOf(id).size(), "grade", goodRate(id),
                "self_operated", i(shop, "self_operated"), "thumbnail", img, "small", img, "goods_img", img, "gallery_list", gallery,
                "facebook_share_url", base + "/native/" + id, "video", s(g, "video"),
                "activity_new_free_id", nf == null ? -1 : newFreeId(), "activity_new_free_price", nf,
                "enable_quantity", stock, "quantity", stock, "create_time", l(g, "create_time"),
                "market_enable", i(g, "market_enable"), "is_auth", 0, "priority", i(g, "priority"));
    }

    JsonArray specList(JsonObject g, JsonObject sku) {
        JsonArray list = new JsonArray();
        for (JsonElement vid : arr(sku, "values")) {
            for (JsonElement e : arr(g, "spec_values")) {
                JsonObject v = e.getAsJsonObject();
                if (i(v, "id") != vid.getAsInt()) continue;
                int spec = i(v, "spec");
                list.add(obj("spec_id", spec, "spec_name", s(seed.getAsJsonObject("specs"), String.valueOf(spec)),
                        "spec_type", v.has("image") ? "1" : "0", "spec_value", s(v, "value"), "spec_value_id", i(v, "id"),
                        "spec_image", s(v, "image")));
            }
        }
        return list;
    }

    String skuImage(JsonObject g, JsonObject sku) {
        for (JsonElement e : specList(g, sku)) {
            String img = s(e.getAsJsonObject(), "spec_image");
            if (img != null) return img;
        }
        return image(g);
    }

    JsonObject skuJson(JsonObject sku) {
        JsonObject g = goods.get(i(sku, "goods_id"));
        Double nf = newFreePrice(g);
        boolean discounted = sale(g, sku) != origin(g, sku);
        return obj("category_id", i(g, "category_id"), "goods_id", i(g, "goods_id"), "goods_name", s(g, "name"),
                "seller_id", i(g, "seller_id"), "seller_name", s(shopOf(g), "shop_name"), "sn", "K" + i(sku, "sku_id"),
                "price", origin(g, sku), "activity_price", discounted ? sale(g, sku) : null,
                "activity_new_free_id", nf == null ? -1 : newFreeId(), "activity_new_free_price", nf,
                "sku_id", i(sku, "sku_id"), "enable_quantity", i(sku, "stock"), "quantity", i(sku, "stock"),
                "thumbnail", skuImage(g, sku), "spec_list", specList(g, sku));
    }

    JsonObject shopJson(JsonObject shop) {
        int id = i(shop, "shop_id");
        int goodsNum = 0, sold = 0;
        for (JsonObject g : goods.values()) {
            if (i(g, "seller_id") == id) {
                if (i(g, "market_enable") == 1) goodsNum++;
                sold += i(g, "buy_count");
            }
        }
        double[] scores = shopScores(id, d(shop, "credit"));
        JsonObject r = regionPath(i(shop, "region"), "en");
        String logo = base + "/img/shop-" + id + ".png";
        return obj("shop_id", id, "member_id", id, "member_name", s(shop, "shop_name"), "shop_name", s(shop, "shop_name"),
                "shop_desc", s(shop, "shop_desc"), "shop_disable", "OPEN", "shop_collect", i(shop, "shop_collect"),
                "shop_logo", logo, "logo", logo, "shop_banner", base + "/img/shop-banner-" + id + ".png", "goods_num", goodsNum,
                "sold_goods_num", sold, "shop_add", s(shop, "shop_add"), "link_phone", s(shop, "link_phone"),
                "self_operated", i(shop, "self_operated"), "shop_createtime", l(shop, "shop_createtime"),
                "shop_province_id", r.get("province_id"), "shop_province", r.get("province"),
                "shop_city_id", r.get("city_id"), "shop_city", r.get("city"),
                "shop_county_id", r.get("county_id"), "shop_county", r.get("county"),
                "shop_praise_rate", scores[3], "shop_credit", scores[0], "shop_description_credit", scores[0],
                "shop_service_credit", scores[1], "shop_delivery_credit", scores[2]);
    }

    /** Description, service, delivery averages of the reviews of a shop's goods (seed credit as one vote), and praise rate. */
    double[] shopScores(int shopId, double credit) {
        double[] sum = {credit, credit, credit};
        int n = 1, good = 0, all = 0;
        for (JsonObject c : comments) {
            JsonObject g = goods.get(i(c, "goods_id"));
            if (g == null || i(g, "seller_id") != shopId) continue;
            all++;
            if ("good".equals(s(c, "grade"))) good++;
            JsonArray sc = arr(c, "scores");
            if (sc.size() == 3) {
                for (int k = 0; k < 3; k++) sum[k] += sc.get(k).getAsDouble();
                n++;
            }
        }
        return new double[]{round2(sum[0] / n), round2(sum[1] / n), round2(sum[2] / n), all == 0 ? 100 : round2(good * 100.0 / all)};
    }

    // ---------------------------------------------------------------- regions and addresses

    String regionName(JsonObject region, String lang) {
        String name = s(region, lang == null ? "en" : lang);
        return name != null ? name : s(region, "en");
    }

    /** province/city/county/town names and ids along the path to a region. */
    JsonObject regionPath(int regionId, String lang) {
        List<JsonObject> path = new ArrayList<>();
        for (JsonObject r = regions.get(regionId); r != null; r = regions.get(i(r, "parent"))) path.add(0, r);
        String[] levels = {"province", "city", "county", "town"};
        JsonObject out = new JsonObject();
        for (int k = 0; k < path.size() && k < levels.length; k++) {
            out.addProperty(levels[k] + "_id", i(path.get(k), "id"));
            out.addProperty(levels[k], regionName(path.get(k), lang));
        }
        return out;
    }

    int regionGrade(JsonObject region) {
        int grade = 0;
        for (JsonObject r = region; r != null; r = regions.get(i(r, "parent"))) grade++;
        return grade;
    }

    void setRegion(JsonObject addr, int regionId, String lang) {
        if (!regions.containsKey(regionId)) throw ShopServer.error(400, "Unknown region " + regionId);
        for (String k : new String[]{"province", "city", "county", "town"}) {
            addr.remove(k);
            addr.remove(k + "_id");
        }
        JsonObject path = regionPath(regionId, lang);
        for (String k : path.keySet()) addr.add(k, path.get(k));
        addr.addProperty("region", regionId);
    }

    JsonObject address(JsonObject member, int addrId) {
        for (JsonObject a : addresses) {
            if (i(a, "addr_id") == addrId && i(a, "member_id") == i(member, "member_id")) return a;
        }
        return null;
    }

    List<JsonObject> addressesOf(JsonObject member) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : addresses) if (i(a, "member_id") == i(member, "member_id")) list.add(a);
        list.sort((x, y) -> i(y, "def_addr") - i(x, "def_addr"));
        return list;
    }

    static JsonObject addressJson(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("region");
        for (String k : new String[]{"province_id", "city_id", "county_id", "town_id"}) if (!o.has(k)) o.addProperty(k, 0);
        if (!o.has("address_gallerys")) o.add("address_gallerys", new JsonArray());
        return o;
    }

    // ---------------------------------------------------------------- members

    JsonObject memberByMobile(String countryCode, String mobile) {
        for (JsonObject m : members.values()) {
            if (mobile.equals(s(m, "mobile")) && countryCode.equals(s(m, "country_code"))) return m;
        }
        return null;
    }

    JsonObject newMember(String countryCode, String mobile, String lang) {
        int id = nextId();
        JsonObject m = obj("member_id", id, "uname", "m" + countryCode + mobile, "nickname", "User" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "country_code", countryCode, "mobile", mobile, "sex", -1, "create_time", now(), "grade_point", 0, "consum_point", 0,
                "lang", lang);
        members.put(id, m);
        message(id, isChinese(m) ? "欢迎来到 DolaMall！" : "Welcome to DolaMall!");
        return m;
    }

    boolean usedNewFree(JsonObject member) {
        return member != null && i(member, "new_free_used") == 1;
    }

    JsonObject memberJson(JsonObject m) {
        JsonObject def = null;
        for (JsonObject a : addressesOf(m)) if (def == null) def = a;
        int nf = newFreeId();
        return obj("member_id", i(m, "member_id"), "uname", s(m, "uname"), "nickname", s(m, "nickname"), "face", s(m, "face"),
                "sex", i(m, "sex"), "birthday", s(m, "birthday"), "mobile", s(m, "mobile"), "country_code", s(m, "country_code"),
                "email", s(m, "email"), "consum_point", i(m, "consum_point"), "grade_point", i(m, "grade_point"),
                "create_time", l(m, "create_time"), "last_login", l(m, "last_login"), "login_count", i(m, "login_count"),
                "disabled", 0, "have_shop", 0, "info_full", s(m, "nickname") != null && s(m, "birthday") != null ? 1 : 0,
                "is_used", usedNewFree(m) ? 1 : 0, "new_free_id", usedNewFree(m) ? -1 : nf, "lang", s(m, "lang"),
                "province", def == null ? null : s(def, "province"), "province_id", def == null ? null : i(def, "province_id"),
                "city", def == null ? null : s(def, "city"), "city_id", def == null ? null : i(def, "city_id"),
                "county", def == null ? null : s(def, "county"), "county_id", def == null ? null : i(def, "county_id"),
                "address", def == null ? null : s(def, "addr"));
    }

    JsonObject userJson(JsonObject m, String token) {
        return obj("uid", i(m, "member_id"), "access_token", token, "refresh_token", token + "r", "nickname", s(m, "nickname"),
                "username", s(m, "uname"), "face", s(m, "face"), "mobile", s(m, "mobile"), "lang", s(m, "lang"), "bind_type", 0);
    }

    void message(int memberId, String content) {
        messages.add(obj("id", nextId(), "member_id", memberId, "content", content, "receive_time", now(), "is_read", 0));
    }

    void addPoints(JsonObject m, String reason, int grade, int consum) {
        m.addProperty("grade_point", i(m, "grade_point") + grade);
        m.addProperty("consum_point", i(m, "consum_point") + consum);
        points.add(obj("id", nextId(), "member_id", i(m, "member_id"), "reason", reason, "grade_point", grade, "consum_point", consum,
                "grade_point_type", 1, "consum_point_type", 1, "time", now(), "operator", "system"));
    }

    // ---------------------------------------------------------------- coupons

    /** Coupon bean of a coupon template, seen by a member (or guest), optionally as one member coupon. */
    JsonObject couponJson(JsonObject c, JsonObject member, JsonObject mc) {
        int received = 0;
        if (member != null) {
            for (JsonObject x : memberCoupons) {
                if (i(x, "coupon_id") == i(c, "coupon_id") && i(x, "member_id") == i(member, "member_id")) received++;
            }
        }
        JsonObject shop = shops.get(i(c, "seller_id"));
        boolean zh = isChinese(member);
        String term = zh ? "满" + money(d(c, "coupon_threshold_price")) + "可用" : "Orders over $" + money(d(c, "coupon_threshold_price"));
        return obj("used_status", mc == null ? 0 : i(mc, "used_status"), "title", s(c, "title"), "coupon_price", d(c, "coupon_price"),
                "coupon_threshold_price", d(c, "coupon_threshold_price"), "seller_name", s(shop, "shop_name"),
                "start_time", l(c, "start_time"), "end_time", l(c, "end_time"), "member_coupon_id", mc == null ? 0 : i(mc, "member_coupon_id"),
                "coupon_id", i(c, "coupon_id"), "seller_id", i(c, "seller_id"), "amount", money(d(c, "coupon_price")), "use_term", term,
                "enable", 1, "selected", 0, "limit_num", i(c, "limit_num"), "user_receive_num", received,
                "promotion_type", s(c, "promotion_type") == null ? "COUPON" : s(c, "promotion_type"),
                "create_num", i(c, "create_num"), "received_num", i(c, "received_num"));
    }
}
