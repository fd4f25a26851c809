// Stand-in for the shop backend's account endpoints (SMS code, login, third-party binding, profile,
// addresses, followed shops, favourites, coupons, points, station messages, reviews, uploads):
// part of the replacement server in stubs/server, answering from its Store.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shopserver.ShopServer.EMPTY;
import static shopserver.ShopServer.error;
import static shopserver.Store.arr;
import static shopserver.Store.i;
import static shopserver.Store.l;
import static shopserver.Store.now;
import static shopserver.Store.obj;
import static shopserver.Store.page;
import static shopserver.Store.s;

final class MemberRoutes {

    private MemberRoutes() {
    }

    /** Digits only, without the leading zeros of a national number. */
    static String mobile(String raw) {
        String m = raw == null ? "" : raw.replaceAll("\\D", "").replaceFirst("^0+", "");
        if (m.length() < 6) throw error(400, "Please enter a valid mobile number");
        return m;
    }

    static String countryCode(String raw) {
        String cc = raw == null ? "" : raw.replaceAll("\\D", "");
        return cc.isEmpty() ? "855" : cc;
    }

    /** Checks the code last sent to that number and uses it up. */
    static void checkCode(Store st, String cc, String mobile, String code) {
        String key = cc + "-" + mobile;
        String sent = st.smsCodes.get(key);
        if (sent == null) throw error(400, "Please request a verification code first");
        if (code == null || !sent.equals(code.trim())) throw error(400, "Wrong verification code");
        st.smsCodes.remove(key);
    }

    static JsonObject login(Store st, JsonObject m, String lang) {
        if (lang != null && !lang.isEmpty()) m.addProperty("lang", lang);
        m.addProperty("last_login", now());
        m.addProperty("login_count", i(m, "login_count") + 1);
        String token = st.newToken();
        st.tokens.put(token, i(m, "member_id"));
        return st.userJson(m, token);
    }

    /** Log in by (country code, mobile, code); an unknown number registers a member. */
    static JsonObject loginByCode(Store st, ShopServer.Req req, String codeParam) {
        String cc = countryCode(req.q("country_code"));
        String mobile = mobile(req.q("mobile"));
        checkCode(st, cc, mobile, req.q(codeParam));
        JsonObject m = st.memberByMobile(cc, mobile);
        if (m == null) m = st.newMember(cc, mobile, req.q("lang", "en"));
        return m;
    }

    static void register(ShopServer server, Store st) {
        // ---- SMS code and login
        server.route("POST", "/user/sms_code", req -> {
            String cc = countryCode(req.q("country_code"));
            String mobile = mobile(req.q("account"));
            st.smsCodes.put(cc + "-" + mobile, st.newCode());
            return EMPTY;
        });
        server.route("POST", "/user/account/login", req -> login(st, loginByCode(st, req, "sms_code"), req.q("lang")));
        server.route("PUT", "/user/account/mobile", req -> {
            JsonObject me = req.memberOrNull();
            if (me == null) return login(st, loginByCode(st, req, "sms_code"), req.q("lang"));
            // with a session: move the member to the new number
            String cc = countryCode(req.q("country_code"));
            String mobile = mobile(req.q("mobile"));
            JsonObject other = st.memberByMobile(cc, mobile);
            if (other != null && other != me) throw error(409, "This number belongs to another account");
            checkCode(st, cc, mobile, req.q("sms_code"));
            me.addProperty("country_code", cc);
            me.addProperty("mobile", mobile);
            return st.userJson(me, req.token);
        });
        server.route("GET", "/user/thirty-part-login/callback", req -> {
            int type = req.qi("bind_type", 0);
            String id = !req.q("code", "").isEmpty() ? req.q("code") : req.q("token", "");
            if (type == 0 || id.isEmpty()) throw error(400, "code or token and bind_type are required");
            Integer memberId = st.bindings.get(type + ":" + id);
            if (memberId == null) return obj("uid", 0, "bind_type", type, "bind_id", id);
            return login(st, st.members.get(memberId), null);
        });
        server.route("GET", "/user/thirty-part-login/bind", req -> {
            int type = req.qi("bind_type", 0);
            String id = req.q("bind_id", "");
            if (type == 0 || id.isEmpty()) throw error(400, "bind_type and bind_id are required");
            JsonObject m = loginByCode(st, req, "verify_code");
            st.bindings.put(type + ":" + id, i(m, "member_id"));
            return login(st, m, req.q("lang"));
        });

        // ---- profile
        server.route("GET", "/members", req -> st.memberJson(req.member()));
        server.route("PUT", "/members", req -> {
            JsonObject m = req.member();
            String birthday = req.form.get("birthday");
            if (birthday != null && !birthday.isEmpty() && !birthday.matches("\\d{8}")) throw error(400, "birthday must be yyyyMMdd");
            String sex = req.form.get("sex");
            if (sex != null && !sex.matches("-?\\d+")) throw error(400, "bad sex");
            for (String k : new String[]{"face", "nickname", "birthday"}) {
                String v = req.form.get(k);
                if (v != null && !v.isEmpty()) m.addProperty(k, v);
            }
            if (sex != null) m.addProperty("sex", Integer.parseInt(sex));
            return st.memberJson(m);
        });

        // ---- addresses
        server.route("GET", "/members/addresses", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : st.addressesOf(req.member())) list.add(Store.addressJson(a));
            return list;
        });
        server.route("GET", "/members/address/{id}", req -> {
            JsonObject a = st.address(req.member(), req.pi("id"));
            return a == null ? EMPTY : Store.addressJson(a);
        });
        server.route("POST", "/members/address/add", req -> {
            JsonObject m = req.member();
            JsonObject a = new JsonObject();
            fillAddress(st, m, a, req.json(), req.qi("region", 0), true);
            a.addProperty("addr_id", st.nextId());
            a.addProperty("member_id", i(m, "member_id"));
            if (st.addressesOf(m).isEmpty()) a.addProperty("def_addr", 1);
            if (i(a, "def_addr") == 1) for (JsonObject x : st.addressesOf(m)) x.addProperty("def_addr", 0);
            st.addresses.add(a);
            return Store.addressJson(a);
        });
        server.route("PUT", "/members/address/update/{id}", req -> {
            JsonObject m = req.member();
            JsonObject a = st.address(m, req.pi("id"));
            if (a == null) throw error(404, "No such address");
            JsonObject copy = a.deepCopy();
            fillAddress(st, m, copy, req.json(), req.qi("region", 0), false);
            if (i(copy, "def_addr") == 1) for (JsonObject x : st.addressesOf(m)) x.addProperty("def_addr", 0);
            for (String k : copy.keySet()) a.add(k, copy.get(k));
            return Store.addressJson(a);
        });
        server.route("DELETE", "/members/address/delete/{id}", req -> {
            JsonObject m = req.member();
            JsonObject a = st.address(m, req.pi("id"));
            if (a == null) throw error(404, "No such address");
            st.addresses.remove(a);
            Store.State state = st.state(i(m, "member_id"));
            if (i(state.params, "address_id") == i(a, "addr_id")) state.params.remove("address_id");
            List<JsonObject> left = st.addressesOf(m);
            if (i(a, "def_addr") == 1 && !left.isEmpty()) left.get(0).addProperty("def_addr", 1);
            return EMPTY;
        });

        // ---- followed shops and favourite goods
        server.route("POST", "/members/collection/shop", req -> {
            JsonObject shop = CatalogRoutes.shopOr404(st, req.q("shop_id"));
            if (st.state(i(req.member(), "member_id")).follows.add(i(shop, "shop_id"))) {
                shop.addProperty("shop_collect", i(shop, "shop_collect") + 1);
            }
            return st.shopJson(shop);
        });
        server.route("DELETE", "/members/collection/shop/{id}", req -> {
            JsonObject shop = CatalogRoutes.shopOr404(st, req.p("id"));
            if (st.state(i(req.member(), "member_id")).follows.remove(i(shop, "shop_id"))) {
                shop.addProperty("shop_collect", Math.max(0, i(shop, "shop_collect") - 1));
            }
            return EMPTY;
        });
        server.route("GET", "/members/collection/shop/{id}", req -> {
            JsonObject shop = CatalogRoutes.shopOr404(st, req.p("id"));
            boolean followed = st.state(i(req.member(), "member_id")).follows.contains(i(shop, "shop_id"));
            return obj("code", 200, "message", String.valueOf(followed));
        });
        server.route("GET", "/members/collection/shops", req -> {
            List<JsonElement> list = new ArrayList<>();
            for (int id : st.state(i(req.member(), "member_id")).follows) list.add(st.shopJson(st.shops.get(id)));
            return page(list, req.qi("page_no", 1), req.qi("page_size", 20));
        });
        server.route("GET", "/members/collection/goods", req -> {
            List<JsonElement> list = new ArrayList<>();
            for (int id : st.state(i(req.member(), "member_id")).favourites) list.add(st.goodsJson(st.goods.get(id)));
            return page(list, req.qi("page_no", 1), req.qi("page_size", 20));
        });

        // ---- coupons
        server.route("POST", "/members/coupon/{id}/receive", req -> {
            JsonObject m = req.member();
            JsonObject c = st.coupons.get(CatalogRoutes.toInt(req.p("id")));
            if (c == null) throw error(404, "No such coupon");
            if (l(c, "end_time") <= now()) throw error(409, "This coupon has expired");
            if (i(c, "received_num") >= i(c, "create_num")) throw error(409, "All coupons have been taken");
            int mine = 0;
            for (JsonObject mc : st.memberCoupons) {
                if (i(mc, "coupon_id") == i(c, "coupon_id") && i(mc, "member_id") == i(m, "member_id")) mine++;
            }
            if (i(c, "limit_num") > 0 && mine >= i(c, "limit_num")) throw error(409, "You have already received this coupon");
            c.addProperty("received_num", i(c, "received_num") + 1);
            st.memberCoupons.add(obj("member_coupon_id", st.nextId(), "coupon_id", i(c, "coupon_id"), "member_id", i(m, "member_id"),
                    "used_status", 0, "create_time", now()));
            return EMPTY;
        });
        server.route("GET", "/members/coupon", req -> {
            JsonObject m = req.member();
            int status = req.qi("status", 1);
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject mc : st.memberCoupons) {
                if (i(mc, "member_id") != i(m, "member_id")) continue;
                JsonObject c = st.coupons.get(i(mc, "coupon_id"));
                boolean used = i(mc, "used_status") == 1, expired = l(c, "end_time") <= now();
                int s = used ? 2 : expired ? 3 : 1;
                if (s == status) list.add(st.couponJson(c, m, mc));
            }
            return page(list, req.qi("page_no", 1), req.qi("page_size", 20));
        });

        // ---- points and station messages
        server.route("GET", "/members/points/current", req -> {
            JsonObject m = req.member();
            return obj("member_id", i(m, "member_id"), "grade_point", i(m, "grade_point"), "consum_point", i(m, "consum_point"));
        });
        server.route("GET", "/members/points", req -> {
            int id = i(req.member(), "member_id");
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject p : st.points) if (i(p, "member_id") == id) list.add(0, p);
            return page(list, req.qi("page_no", 1), req.qi("page_size", 20));
        });
        server.route("GET", "/members/member-nocice-logs", req -> {
            int id = i(req.member(), "member_id");
            String read = req.q("read", null);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject msg : st.messages) {
                if (i(msg, "member_id") == id && (read == null || read.equals(String.valueOf(i(msg, "is_read"))))) mine.add(msg);
            }
            mine.sort(Comparator.comparingLong((JsonObject x) -> l(x, "receive_time")).thenComparingInt(x -> i(x, "id")).reversed());
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject msg : mine) {
                list.add(obj("id", i(msg, "id"), "is_read", i(msg, "is_read"), "receive_time", l(msg, "receive_time"), "content", s(msg, "content")));
            }
            return page(list, req.qi("page_no", 1), req.qi("page_size", 20));
        });
        server.route("PUT", "/members/member-nocice-logs/{ids}/read", req -> {
            for (JsonObject msg : messagesOf(st, req)) msg.addProperty("is_read", 1);
            return EMPTY;
        });
        server.route("DELETE", "/members/member-nocice-logs/{ids}", req -> {
            st.messages.removeAll(messagesOf(st, req));
            return EMPTY;
        });

        // ---- reviews
        server.route("GET", "/members/comments/list", req -> {
            JsonObject m = req.member();
            String status = req.q("comment_status", "FINISHED");
            List<JsonElement> list = new ArrayList<>();
            if ("WAIT_COMMENT".equals(status)) {
                for (JsonObject o : TradeRoutes.ordersOf(st, m)) {
                    if (!TradeRoutes.canComment(o)) continue;
                    for (JsonElement e : arr(o, "skus")) {
                        JsonObject sku = e.getAsJsonObject();
                        list.add(obj("order_sn", s(o, "sn"), "seller_id", i(o, "seller_id"), "member_id", i(m, "member_id"),
                                "goods_id", i(sku, "goods_id"), "sku_id", i(sku, "sku_id"), "goods_name", s(sku, "name"),
                                "goods_images", obj("goods_id", i(sku, "goods_id"), "original", s(sku, "goods_image"), "thumbnail", s(sku, "goods_image")),
                                "create_time", l(o, "create_time"), "audit_status", "WAIT_COMMENT", "comments_type", "INITIAL"));
                    }
                }
            } else {
                for (int k = st.comments.size() - 1; k >= 0; k--) {
                    JsonObject c = st.comments.get(k);
                    if (i(c, "member_id") != i(m, "member_id")) continue;
                    if ("WAIT_CHASE".equals(status) && c.has("additional_comment")) continue;
                    list.add(CatalogRoutes.commentJson(st, c));
                }
            }
            return page(list, req.qi("page_no", 1), req.qi("page_size", 20));
        });
        server.route("POST", "/members/comments", req -> {
            JsonObject m = req.member();
            JsonObject body = req.json();
            JsonObject o = TradeRoutes.orderOf(st, m, s(body, "order_sn"));
            if (!TradeRoutes.canComment(o)) throw error(409, "This order can not be reviewed now");
            JsonArray items = arr(body, "comments");
            if (items.size() == 0) throw error(400, "Nothing to review");
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                if (TradeRoutes.skuOf(o, i(item, "sku_id")) == null) throw error(400, "Sku " + i(item, "sku_id") + " is not in this order");
                String grade = s(item, "grade");
                if (grade != null && !grade.matches("good|neutral|bad")) throw error(400, "grade must be good, neutral or bad");
                String content = s(item, "content");
                if (content == null || content.trim().isEmpty()) throw error(400, "Please write a review of each item");
            }
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                JsonObject sku = TradeRoutes.skuOf(o, i(item, "sku_id"));
                String grade = s(item, "grade");
                st.comments.add(obj("comment_id", st.nextId(), "member_id", i(m, "member_id"), "goods_id", i(sku, "goods_id"),
                        "sku_id", i(sku, "sku_id"), "order_sn", s(o, "sn"), "grade", grade == null ? "good" : grade,
                        "content", s(item, "content"), "images", arr(item, "images"), "time", now(),
                        "scores", Store.el(List.of(i(body, "description_score"), i(body, "service_score"), i(body, "delivery_score")))));
            }
            TradeRoutes.commented(st, m, o);
            return EMPTY;
        });

        // ---- uploads (the app's host api-base.store.example)
        server.route("POST", "/uploaders", req -> {
            byte[][] file = filePart(req);
            if (file == null) throw error(400, "No file part");
            String ext = new String(file[1], StandardCharsets.UTF_8);
            String name = "u" + st.nextId() + "." + ext;
            st.files.put(name, file[0]);
            return obj("url", st.base + "/files/" + name, "code", 200);
        });
    }

    private static List<JsonObject> messagesOf(Store st, ShopServer.Req req) {
        int me = i(req.member(), "member_id");
        List<JsonObject> list = new ArrayList<>();
        for (String id : req.p("ids").split(",")) {
            JsonObject found = null;
            for (JsonObject msg : st.messages) {
                if (String.valueOf(i(msg, "id")).equals(id.trim()) && i(msg, "member_id") == me) found = msg;
            }
            if (found == null) throw error(404, "No such message " + id);
            list.add(found);
        }
        return list;
    }

    private static void fillAddress(Store st, JsonObject m, JsonObject a, JsonObject body, int region, boolean adding) {
        for (String k : new String[]{"name", "mobile", "tel", "country", "country_code", "addr", "ship_address_name", "location_address"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) a.addProperty(k, s(body, k));
        }
        for (String k : new String[]{"longitude", "latitude"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) a.addProperty(k, body.get(k).getAsDouble());
        }
        if (body.has("def_addr")) a.addProperty("def_addr", i(body, "def_addr"));
        if (body.has("address_gallerys")) a.add("address_gallerys", body.get("address_gallerys"));
        if (s(a, "name") == null || s(a, "name").trim().isEmpty()) throw error(400, "Please enter the consignee's name");
        if (s(a, "mobile") == null || s(a, "mobile").trim().isEmpty()) throw error(400, "Please enter the consignee's mobile number");
        if (region != 0) st.setRegion(a, region, s(m, "lang"));
        else if (adding) throw error(400, "Please choose a region");
    }

    /** The bytes and extension of the multipart part named "file", or null. */
    static byte[][] filePart(ShopServer.Req req) {
        String type = req.contentType == null ? "" : req.contentType;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) throw error(400, "multipart/form-data expected");
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8).toLowerCase();
            if (head.contains("name=\"file\"")) {
                int end = next - 2; // the CRLF before the boundary
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                String ext = head.contains("image/png") ? "png" : head.contains("image/gif") ? "gif" : "jpg";
                return new byte[][]{data, ext.getBytes(StandardCharsets.UTF_8)};
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int k = from; k <= hay.length - needle.length; k++) {
            for (int j = 0; j < needle.length; j++) if (hay[k + j] != needle[j]) continue outer;
            return k;
        }
        return -1;
    }
}
