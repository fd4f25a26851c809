// Stand-in for the shop backend's public endpoints (home, pages, categories, goods, search, shops,
// promotions, coupon lists, reviews, regions, places, version): part of the replacement server in
// stubs/server, answering from its Store.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static shopserver.ShopServer.error;
import static shopserver.Store.arr;
import static shopserver.Store.d;
import static shopserver.Store.i;
import static shopserver.Store.l;
import static shopserver.Store.now;
import static shopserver.Store.obj;
import static shopserver.Store.page;
import static shopserver.Store.s;

final class CatalogRoutes {

    private CatalogRoutes() {
    }

    static void register(ShopServer server, Store st) {
        // ---- home and pages
        server.route("GET", "/focus-pictures/new", req -> {
            String client = req.q("client_type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (client != null && !client.equals(s(b, "client_type"))) continue;
                list.add(obj("id", s(b, "id"), "pic_url", s(b, "pic_url"), "operation_type", s(b, "operation_type"),
                        "operation_param", s(b, "operation_param"), "client_type", s(b, "client_type"), "sort", s(b, "sort")));
            }
            list.sort(Comparator.comparing(b -> Integer.parseInt(s(b, "sort"))));
            return Store.el(list);
        });
        server.route("GET", "/pages/site-navigations", req -> {
            String client = req.q("client_type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("navigations")) {
                JsonObject n = e.getAsJsonObject();
                if (client != null && !client.equals(s(n, "client_type"))) continue;
                JsonObject o = n.deepCopy();
                o.addProperty("navigation_id", s(n, "navigation_id"));
                o.addProperty("sort", s(n, "sort"));
                list.add(o);
            }
            return Store.el(list);
        });
        server.route("GET", "/pages/hot-keywords", req -> {
            int num = req.qi("num", 8);
            JsonArray list = new JsonArray();
            JsonArray kws = st.seed.getAsJsonArray("hot_keywords");
            for (int k = 0; k < kws.size() && k < num; k++) {
                list.add(obj("id", k + 1, "hot_name", kws.get(k).getAsString(), "sort", k + 1));
            }
            return list;
        });
        server.route("GET", "/pages/start-page", req -> st.seed.getAsJsonObject("start_page"));
        server.route("GET", "/pages/new/{client}/{page}", req -> {
            JsonArray modules = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("home_modules")) modules.add(homeModule(st, e.getAsJsonObject()));
            return obj("lang", "en", "page_id", "1", "page_name", req.p("page"), "client_type", req.p("client"),
                    "page_type", req.p("page"), "page_data", ShopServer.GSON.toJson(modules));
        });
        server.route("GET", "/pages/{position}/articles", req -> {
            for (JsonElement e : st.seed.getAsJsonArray("protocols")) {
                JsonObject p = e.getAsJsonObject();
                if (req.p("position").equals(s(p, "show_position"))) return p;
            }
            throw error(404, "No article at " + req.p("position"));
        });
        server.route("GET", "/promotions/new-free", req -> {
            JsonObject m = req.memberOrNull();
            return obj("new_free_id", st.usedNewFree(m) ? -1 : st.newFreeId());
        });
        server.route("GET", "/version/app-force/{client_type}", req -> {
            JsonObject v = st.seed.getAsJsonObject("app_version");
            if (!req.p("client_type").equals(s(v, "client_type"))) throw error(404, "No version for " + req.p("client_type"));
            return obj("version", s(v, "version"), "content", s(v, "content"), "is_open", i(v, "is_open"), "is_check", i(v, "is_check"),
                    "download_link", st.base + "/download/dolamall-" + s(v, "version") + ".apk");
        });

        // ---- categories and goods
        server.route("GET", "/goods/categories/{id}/children", req -> children(st, req.pi("id")));
        server.route("GET", "/goods/search/new", req -> search(st, req.query));
        server.route("GET", "/goods/recommend", req -> {
            List<JsonObject> list = onShelf(st);
            list.removeIf(g -> !tags(g).contains("recommend"));
            list.sort(Comparator.comparingInt((JsonObject g) -> i(g, "buy_count")).reversed());
            return goodsArray(st, list, 10);
        });
        server.route("GET", "/goods/label/recommend", req -> {
            JsonObject self = goodsOr404(st, req.q("goods_id"));
            int parent = i(st.categories.get(i(self, "category_id")), "parent");
            List<JsonObject> list = onShelf(st);
            list.removeIf(g -> i(g, "goods_id") == i(self, "goods_id"));
            // same level-2 category first, then the same shop, then by sales
            list.sort(Comparator.comparingInt((JsonObject g) -> i(st.categories.get(i(g, "category_id")), "parent") == parent ? 0 : 1)
                    .thenComparingInt(g -> i(g, "seller_id") == i(self, "seller_id") ? 0 : 1)
                    .thenComparing(Comparator.comparingInt((JsonObject g) -> i(g, "buy_count")).reversed()));
            return goodsArray(st, list, 10);
        });
        server.route("GET", "/goods/tags/{mark}/goods", req -> {
            int seller = req.qi("seller_id", 0);
            List<JsonObject> list = onShelf(st);
            list.removeIf(g -> !tags(g).contains(req.p("mark")) || seller != 0 && i(g, "seller_id") != seller);
            list.sort(Comparator.comparingInt((JsonObject g) -> i(g, "priority")).reversed());
            return goodsArray(st, list, req.qi("num", 10));
        });
        server.route("POST", "/goods/discount/price", req -> {
            JsonObject sku = st.skus.get(req.qi("sku_id", 0));
            if (sku == null) throw error(404, "No such sku");
            int num = Math.max(1, req.qi("num", 1));
            JsonObject g = st.goods.get(i(sku, "goods_id"));
            String activity = req.q("activity_id");
            Double nf = st.newFreePrice(g);
            JsonObject out = st.skuJson(sku);
            boolean useNewFree = nf != null && String.valueOf(st.newFreeId()).equals(activity) && !st.usedNewFree(req.memberOrNull());
            double unit = Store.sale(g, sku);
            // the new-user price is for one piece; the rest at the sale price
            double total = useNewFree ? nf + unit * (num - 1) : unit * num;
            out.addProperty("activity_price", Store.round2(total));
            if (useNewFree) out.addProperty("activity_id", activity);
            return out;
        });
        server.route("GET", "/goods/{id}/skus", req -> {
            JsonObject g = goodsOr404(st, req.p("id"));
            JsonArray list = new JsonArray();
            for (JsonElement k : g.getAsJsonArray("skus")) list.add(st.skuJson(k.getAsJsonObject()));
            return list;
        });
        server.route("GET", "/goods/{id}", req -> st.goodsJson(goodsOr404(st, req.p("id"))));

        // ---- promotions
        server.route("GET", "/promotions/full-discounts/{id}", req -> {
            JsonObject fd = st.fullDiscounts.get(toInt(req.p("id")));
            if (fd == null) throw error(404, "No such promotion");
            return fullDiscountJson(fd);
        });
        server.route("GET", "/promotions/coupons/all", req -> {
            JsonObject m = req.memberOrNull();
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject c : st.coupons.values()) if (l(c, "end_time") > now()) list.add(st.couponJson(c, m, null));
            return page(list, req.qi("page_no", 1), req.qi("page_size", 20));
        });
        server.route("GET", "/promotions/coupons", req -> {
            JsonObject m = req.memberOrNull();
            int seller = req.qi("seller_id", 0);
            JsonArray list = new JsonArray();
            for (JsonObject c : st.coupons.values()) {
                if (i(c, "seller_id") == seller && l(c, "end_time") > now()) list.add(st.couponJson(c, m, null));
            }
            return list;
        });
        server.route("GET", "/promotions/{goodsId}", req -> {
            JsonObject g = goodsOr404(st, req.p("goodsId"));
            JsonArray list = new JsonArray();
            for (JsonObject fd : st.fullDiscounts.values()) {
                if (!active(fd) || !contains(arr(fd, "goods"), i(g, "goods_id"))) continue;
                list.add(obj("promotion_type", "FULL_DISCOUNT", "activity_id", String.valueOf(i(fd, "fd_id")), "full_discount_vo", fullDiscountJson(fd)));
            }
            return list;
        });

        // ---- shops
        server.route("GET", "/shops/customerservice/{id}", req -> arr(shopOr404(st, req.p("id")), "services"));
        server.route("GET", "/shops/{id}", req -> st.shopJson(shopOr404(st, req.p("id"))));

        // ---- public reviews
        server.route("GET", "/members/comments/goods/{id}/count", req -> {
            List<JsonObject> list = st.commentsOf(i(goodsOr404(st, req.p("id")), "goods_id"));
            int img = 0, good = 0, neutral = 0, bad = 0;
            for (JsonObject c : list) {
                if (arr(c, "images").size() > 0) img++;
                switch (String.valueOf(s(c, "grade"))) {
                    case "good": good++; break;
                    case "neutral": neutral++; break;
                    default: bad++;
                }
            }
            return obj("all_count", list.size(), "image_count", img, "good_count", good, "neutral_count", neutral, "bad_count", bad);
        });
        server.route("GET", "/members/comments/goods/{id}", req -> {
            List<JsonObject> list = st.commentsOf(i(goodsOr404(st, req.p("id")), "goods_id"));
            String grade = req.q("grade", null);
            boolean images = "true".equals(req.q("have_image"));
            List<JsonElement> out = new ArrayList<>();
            list.sort(Comparator.comparingLong((JsonObject c) -> l(c, "time")).reversed());
            for (JsonObject c : list) {
                if (grade != null && !grade.equals(s(c, "grade"))) continue;
                if (images && arr(c, "images").size() == 0) continue;
                out.add(commentJson(st, c));
            }
            return page(out, req.qi("page_no", 1), req.qi("page_size", 20));
        });

        // ---- regions, places, dictionary, device
        server.route("GET", "/regions/{id}/children/{lang}", req -> {
            int parent = req.pi("id");
            JsonArray list = new JsonArray();
            for (JsonObject r : st.regions.values()) {
                if (i(r, "parent") != parent) continue;
                StringBuilder path = new StringBuilder(",");
                for (JsonObject x = r; x != null; x = st.regions.get(i(x, "parent"))) path.insert(0, "," + i(x, "id"));
                list.add(obj("id", i(r, "id"), "parent_id", parent, "local_name", st.regionName(r, req.p("lang")),
                        "zipcode", s(r, "zipcode"), "cod", i(r, "cod"), "region_grade", st.regionGrade(r),
                        "region_path", path.toString()));
            }
            return list;
        });
        // Predictions come only from the seeded places whose name plus address contains the
        // lowercased query_text, and matched_substrings and terms are always empty arrays in this
        // stub, unlike Google's Places Autocomplete, which fills them with the matched spans of
        // the input and the parts of each description.
        server.route("GET", "/map/google/auto/complete", req -> {
            String text = req.q("query_text", "").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                if (text.isEmpty() || !(s(p, "name") + " " + s(p, "address")).toLowerCase(Locale.ROOT).contains(text)) continue;
                list.add(obj("description", s(p, "name") + ", " + s(p, "address"), "place_id", s(p, "place_id"), "reference", s(p, "place_id"),
                        "structured_formatting", obj("main_text", s(p, "name"), "secondary_text", s(p, "address")),
                        "matched_substrings", new JsonArray(), "terms", new JsonArray(), "types", Store.el(List.of("establishment"))));
            }
            return obj("status", list.size() == 0 ? "ZERO_RESULTS" : "OK", "predictions", list);
        });
        // The viewport here is a single point, with northeast and southwest both set to the
        // place's location, unlike Google's Place Details, which gives a viewport box around the
        // place.
        server.route("GET", "/map/google/place/details", req -> {
            for (JsonElement e : st.seed.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                if (!s(p, "place_id").equals(req.q("place_id"))) continue;
                JsonObject loc = obj("lat", d(p, "lat"), "lng", d(p, "lng"));
                return obj("status", "OK", "result", obj("name", s(p, "name"), "formatted_address", s(p, "address"), "place_id", s(p, "place_id"),
                        "geometry", obj("location", loc, "viewport", obj("northeast", loc, "southwest", loc))));
            }
            return obj("status", "NOT_FOUND");
        });
        server.route("GET", "/dict", req -> {
            if (!"REFUND_RESON".equals(req.q("type"))) throw error(404, "No dictionary " + req.q("type"));
            JsonArray list = new JsonArray();
            JsonArray reasons = st.seed.getAsJsonArray("refund_reasons");
            for (int k = 0; k < reasons.size(); k++) {
                list.add(obj("id", k + 1, "code", "R" + (k + 1), "code_text", reasons.get(k).getAsString(), "sort", k + 1, "parent_id", 0));
            }
            return list;
        });
        server.route("POST", "/user/device", req -> {
            String sn = req.q("device_sn", "");
            if (sn.isEmpty()) throw error(400, "device_sn is required");
            JsonObject dev = st.devices.get(sn);
            if (dev == null) {
                dev = obj("device_id", "D" + st.nextId());
                st.devices.put(sn, dev);
            }
            for (Map.Entry<String, String> q : req.query.entrySet()) {
                if (!q.getKey().equals("device_id")) dev.addProperty(q.getKey(), q.getValue());
            }
            return obj("device_id", s(dev, "device_id"));
        });
    }

    // ---------------------------------------------------------------- helpers

    static int toInt(String v) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            throw error(404, "Unknown id " + v);
        }
    }

    static JsonObject goodsOr404(Store st, String id) {
        JsonObject g = id == null ? null : st.goods.get(toInt(id));
        if (g == null) throw error(404, "No such goods " + id);
        return g;
    }

    static JsonObject shopOr404(Store st, String id) {
        JsonObject shop = id == null ? null : st.shops.get(toInt(id));
        if (shop == null) throw error(404, "No such shop " + id);
        return shop;
    }

    static Set<String> tags(JsonObject g) {
        Set<String> set = new HashSet<>();
        for (JsonElement e : arr(g, "tags")) set.add(e.getAsString());
        return set;
    }

    static List<JsonObject> onShelf(Store st) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : st.goods.values()) if (i(g, "market_enable") == 1) list.add(g);
        return list;
    }

    static JsonArray goodsArray(Store st, List<JsonObject> list, int max) {
        JsonArray out = new JsonArray();
        for (int k = 0; k < list.size() && k < max; k++) out.add(st.goodsJson(list.get(k)));
        return out;
    }

    static boolean contains(JsonArray a, int v) {
        for (JsonElement e : a) if (e.getAsInt() == v) return true;
        return false;
    }

    static boolean active(JsonObject fd) {
        return l(fd, "start_time") <= now() && now() < l(fd, "end_time");
    }

    static JsonObject fullDiscountJson(JsonObject fd) {
        return obj("fd_id", i(fd, "fd_id"), "title", s(fd, "title"), "full_money", d(fd, "full_money"), "full_type", s(fd, "full_type"),
                "minus_value", fd.has("minus_value") ? d(fd, "minus_value") : null,
                "discount_value", fd.has("discount_value") ? d(fd, "discount_value") : null,
                "start_time", l(fd, "start_time"), "end_time", l(fd, "end_time"));
    }

    static JsonArray children(Store st, int parent) {
        List<JsonObject> kids = new ArrayList<>();
        for (JsonObject c : st.categories.values()) if (i(c, "parent") == parent) kids.add(c);
        kids.sort(Comparator.comparingInt(c -> i(c, "order")));
        JsonArray out = new JsonArray();
        for (JsonObject c : kids) {
            StringBuilder path = new StringBuilder("|");
            for (JsonObject x = c; x != null; x = st.categories.get(i(x, "parent"))) path.insert(0, "|" + i(x, "id"));
            out.add(obj("category_id", i(c, "id"), "name", s(c, "name"), "parent_id", parent, "category_path", "0" + path,
                    "category_order", i(c, "order"), "image", st.base + "/img/cat-" + i(c, "id") + ".png",
                    "children", children(st, i(c, "id"))));
        }
        return out;
    }

    static boolean inCategory(Store st, int categoryId, int wanted) {
        for (JsonObject c = st.categories.get(categoryId); c != null; c = st.categories.get(i(c, "parent"))) {
            if (i(c, "id") == wanted) return true;
        }
        return false;
    }

    /** GET /goods/search/new: keyword, category (with its descendants), extra filter pairs, sort, page. */
    static JsonObject search(Store st, Map<String, String> q) {
        List<JsonObject> list = onShelf(st);
        String keyword = q.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        if (!keyword.isEmpty()) {
            list.removeIf(g -> {
                String text = (s(g, "name") + " " + s(st.categories.get(i(g, "category_id")), "name")).toLowerCase(Locale.ROOT);
                for (String word : keyword.split("\\s+")) if (!text.contains(word)) return true;
                return false;
            });
        }
        String category = q.get("category");
        if (category != null && !category.isEmpty()) {
            int cat = toInt(category);
            list.removeIf(g -> !inCategory(st, i(g, "category_id"), cat));
        }
        for (Map.Entry<String, String> f : q.entrySet()) {
            String name = f.getKey(), value = f.getValue();
            switch (name) {
                case "page_no": case "page_size": case "keyword": case "sort": case "category":
                    break;
                case "seller_id":
                    list.removeIf(g -> !String.valueOf(i(g, "seller_id")).equals(value));
                    break;
                case "new_free_activity_id":
                    list.removeIf(g -> st.newFreePrice(g) == null || !String.valueOf(st.newFreeId()).equals(value));
                    break;
                case "full_discount_activity_id": {
                    JsonObject fd = st.fullDiscounts.get(toInt(value));
                    list.removeIf(g -> fd == null || !contains(arr(fd, "goods"), i(g, "goods_id")));
                    break;
                }
                default: {
                    // a jumpByType type name: filter on the goods field of that name, if goods have one
                    String field = name.toLowerCase(Locale.ROOT);
                    list.removeIf(g -> g.has(field) && g.get(field).isJsonPrimitive() && !value.equals(s(g, field)));
                }
            }
        }
        String sort = q.getOrDefault("sort", "def_desc");
        boolean asc = sort.endsWith("_asc");
        String key = sort.replaceAll("_(asc|desc)$", "");
        Comparator<JsonObject> cmp;
        switch (key) {
            case "buynum": cmp = Comparator.comparingInt(g -> i(g, "buy_count")); break;
            case "price": cmp = Comparator.comparingDouble(g -> Store.sale(g, null)); break;
            case "grade": cmp = Comparator.comparingInt(g -> st.goodRate(i(g, "goods_id"))); break;
            default: cmp = Comparator.comparingInt(g -> i(g, "priority"));
        }
        list.sort(asc ? cmp.thenComparingInt(g -> i(g, "goods_id")) : cmp.reversed().thenComparingInt(g -> i(g, "goods_id")));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject g : list) out.add(st.goodsJson(g));
        return page(out, parse(q.get("page_no"), 1), parse(q.get("page_size"), 20));
    }

    static int parse(String v, int def) {
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw error(400, "bad number " + v);
        }
    }

    static JsonObject homeModule(Store st, JsonObject m) {
        int tpl = i(m, "tpl_id");
        JsonArray blocks = new JsonArray();
        if (tpl == 37) {
            for (JsonElement id : arr(m, "goods")) {
                JsonObject g = st.goods.get(id.getAsInt());
                if (g != null && i(g, "market_enable") == 1) {
                    blocks.add(obj("block_type", "GOODS", "block_value", st.goodsJson(g), "block_opt", String.valueOf(id.getAsInt())));
                }
            }
        } else if (tpl == 42) {
            JsonArray opt = arr(m, "opt");
            blocks.add(obj("block_type", "TEXT", "block_value", s(m, "text"),
                    "block_opt", obj("opt_type", opt.get(0).getAsString(), "opt_value", opt.get(1).getAsString())));
        } else {
            for (JsonElement e : arr(m, "blocks")) {
                JsonArray b = e.getAsJsonArray();
                blocks.add(obj("block_type", "IMAGE", "block_value", st.base + "/img/home-" + b.get(0).getAsString() + ".png",
                        "block_opt", obj("opt_type", b.get(1).getAsString(), "opt_value", b.get(2).getAsString())));
            }
        }
        return obj("tpl_id", tpl, "blockList", blocks);
    }

    static JsonObject commentJson(Store st, JsonObject c) {
        JsonObject author = st.members.get(i(c, "member_id"));
        JsonObject g = st.goods.get(i(c, "goods_id"));
        String img = st.image(g);
        JsonArray sc = arr(c, "scores");
        JsonArray images = arr(c, "images");
        return obj("comment_id", i(c, "comment_id"), "member_id", i(c, "member_id"), "member_name", s(author, "nickname"),
                "member_face", s(author, "face"), "seller_id", i(g, "seller_id"), "have_image", images.size() > 0 ? 1 : 0,
                "parent_id", 0, "content", s(c, "content"), "sku_id", i(c, "sku_id"), "order_sn", s(c, "order_sn"),
                "goods_id", i(g, "goods_id"), "goods_name", s(g, "name"),
                "goods_images", obj("goods_id", i(g, "goods_id"), "original", img, "thumbnail", img, "small", img, "big", img, "isdefault", 1),
                "member_shop_score", sc.size() < 3 ? null : obj("seller_id", i(g, "seller_id"), "member_id", i(c, "member_id"),
                        "order_sn", s(c, "order_sn"), "description_score", sc.get(0).getAsInt(), "service_score", sc.get(1).getAsInt(),
                        "delivery_score", sc.get(2).getAsInt()),
                "grade", s(c, "grade"), "status", 1, "create_time", l(c, "time"), "audit_status", "PASS_AUDIT",
                "reply", s(c, "reply") == null ? null : obj("comment_id", i(c, "comment_id"), "reply_id", i(c, "comment_id") + 1,
                        "create_time", l(c, "time") + 3600, "content", s(c, "reply"), "reply_type", "SELLER"),
                "additional_comment", c.get("additional_comment"), "reply_status", s(c, "reply") == null ? 0 : 1,
                "comments_type", "INITIAL", "images", images);
    }
}
